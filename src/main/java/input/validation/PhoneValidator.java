/*
 * Accepts an 11-character string whose first character is 1. For example, 10000000000 passes,
 * 1000000000 fails, and null fails.
 */
package input.validation;

import android.text.TextUtils;

public class PhoneValidator implements Validator {
    @Override
    public boolean isValid( String value) {
        return !TextUtils.isEmpty(value) && value.startsWith("1") && value.length() == 11;
    }
}
