/*
 * Accepts any string with at least one character: null and the empty string fail, while a single
 * space passes.
 */
package input.validation;

import android.text.TextUtils;

public class NonEmptyValidator implements Validator {
    @Override
    public boolean isValid(String text) {
        return !TextUtils.isEmpty(text);
    }
}
