/*
 * Pay method keyed "alipay", with its display label and an icon drawable from the alipay module's
 * resources.
 */
package com.seldatra.android.pay;

import androidx.annotation.Keep;

@Keep
public final class AlipayPayMethod extends PayMethod {
    public AlipayPayMethod() {
        super("alipay", "支付宝");
        iconResId = com.seldatra.android.pay.alipay.R.drawable.pay_ic_pay_alipay;
    }
}
