/*
 * Pay method keyed "otherperson", which reuses the label and icon of the "gcsbb" method.
 */
package com.seldatra.android.pay;

import androidx.annotation.Keep;

@Keep
public final class PaidByAnotherPayMethod extends PayMethod {
    public PaidByAnotherPayMethod() {
        super("otherperson", "示例充值币");
        iconResId = R.drawable.ic_pay_daddy_coin;
    }
}
