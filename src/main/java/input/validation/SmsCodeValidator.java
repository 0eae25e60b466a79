/*
 * Accepts a string of exactly six characters: 123456 passes, 12345 fails, and null or empty fails.
 */
package input.validation;

import android.text.TextUtils;

public class SmsCodeValidator implements Validator {
    @Override
    public boolean isValid(String value) {
        return !TextUtils.isEmpty(value) && value.length() == 6;
    }
}
