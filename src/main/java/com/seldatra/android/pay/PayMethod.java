package com.seldatra.android.pay;

import androidx.annotation.DrawableRes;
import androidx.annotation.Keep;

/**
 * One way to pay: its code (as the server names the method), the name shown and its icon.
 */
@Keep
public abstract class PayMethod {
    public final String code;
    public final String name;
    @DrawableRes
    protected int iconResId;

    protected PayMethod(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
