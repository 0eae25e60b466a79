/*
 * Pay method keyed "other", with the shared label and this module's paid-by-other icon.
 */
package com.seldatra.android.pay;

import androidx.annotation.Keep;

@Keep
public final class ScanPayMethod extends PayMethod {
    public ScanPayMethod() {
        super("other", "示例充值币");
        iconResId = R.drawable.ic_pay_paid_by_other;
    }
}
