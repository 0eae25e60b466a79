/*
 * Pay method keyed "gcsbb", with its label and this module's coin icon drawable.
 */
package com.seldatra.android.pay;

import androidx.annotation.Keep;

@Keep
public final class GcsbbPayMethod extends PayMethod {
    public GcsbbPayMethod() {
        super("gcsbb", "示例充值币");
        iconResId = R.drawable.ic_pay_daddy_coin;
    }
}
