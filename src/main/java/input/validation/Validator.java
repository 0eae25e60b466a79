/*
 * The single check a FormValidator rule runs; each shown implementation returns false for null or
 * empty text.
 */
package input.validation;

public interface Validator {
    boolean isValid(String value);
}
