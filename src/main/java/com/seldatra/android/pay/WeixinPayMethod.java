/*
 * Pay method keyed "weixin", with its display label and an icon drawable from the weixin module's
 * resources.
 */
package com.seldatra.android.pay;

import androidx.annotation.Keep;

@Keep
public final class WeixinPayMethod extends PayMethod {
    public WeixinPayMethod() {
        super("weixin", "微信");
        iconResId = com.seldatra.android.pay.weixin.R.drawable.pay_ic_pay_weixin;
    }
}
