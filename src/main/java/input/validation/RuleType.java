/*
 * Lists the checks FormValidator.addRule can build: phone number, non-empty text and SMS code.
 */
package input.validation;

public enum RuleType {
    MOBILE,
    EMPTY,
    SMS_CODE
}
