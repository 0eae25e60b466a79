/*
 * Collects form checks and runs them in the order they were added. Each check pairs an input
 * string with an error message and with a validator chosen by RuleType. addRule returns the
 * FormValidator itself, so calls can be chained before validate reports the outcome through a
 * Callback.
 */
package input.validation;

import java.util.ArrayList;

public class FormValidator {
    public ArrayList<Rule> rules;

    public FormValidator() {
        rules = new ArrayList<>();
    }

    /**
     * An inner class, so each Rule keeps a reference to the FormValidator that created it.
     */
    public class Rule {
        public String value;
        public String message;
        public Validator validator;

        public Rule(String value, String message, Validator validator) {
            this.value = value;
            this.message = message;
            this.validator = validator;
        }
    }

    /**
     * The value is captured when the rule is added, so later edits to the form field are not seen
     * by validate. A null ruleType makes the switch throw NullPointerException.
     */
    public FormValidator addRule(String value, String errMsg, RuleType ruleType) {
        Validator validator = null;
        switch (ruleType) {
            case MOBILE:
                validator = new PhoneValidator();
                break;
            case EMPTY:
                validator = new NonEmptyValidator();
                break;
            case SMS_CODE:
                validator = new SmsCodeValidator();
                break;
            // Reached only by a RuleType constant without a case above; all three current
            // constants have one.
            default:
                throw new IllegalArgumentException("not support type name=" + ruleType.name());
        }
        rules.add(new Rule(value, errMsg, validator));
        return this;
    }

    // Stops at the first failing rule and reports its message.
    public void validate(Callback callback) {
        // With no rules added, the loop does nothing and onSuccess is called.
        for (Rule rule : rules) {
            if (!rule.validator.isValid(rule.value)) {
                callback.onFailure(rule.message);
                return;
            }
        }
        callback.onSuccess();
    }

    /**
     * Exactly one of these methods is called for each validate call.
     */
    public interface Callback {
        void onSuccess();
        void onFailure(String errMsg);
    }
}
