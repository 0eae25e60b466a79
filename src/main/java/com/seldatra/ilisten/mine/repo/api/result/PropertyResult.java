/*
 * Extends the profile result with account totals read under the keys android and ios, plus two
 * Android balance fields kept as strings. The totals are ints, so a missing key reads as 0, while
 * the two string fields stay null and are not parsed here.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import com.google.gson.annotations.SerializedName;

/**
 * Inherits every ProfileResult field and key, so one response object can fill profile and account
 * values together.
 */
public class PropertyResult extends ProfileResult {

    //云钻总数
    @SerializedName("android")
    private int account_total_android;

    /**
     * Bound from the bare key ios, alongside the android total above.
     */
    @SerializedName("ios")
    private int account_total_ios;

    //付费购买云钻
    @SerializedName("account_charge_android")
    private String account_charge_android;

    //赠送云钻(剩余)
    @SerializedName("account_gift_android")
    private String account_gift_android;

    public final int getAccount_total_android() {
        return this.account_total_android;
    }

    public final void setAccount_total_android(int account_total_android) {
        this.account_total_android = account_total_android;
    }

    public final int getAccount_total_ios() {
        return this.account_total_ios;
    }

    public final void setAccount_total_ios(int account_total_ios) {
        this.account_total_ios = account_total_ios;
    }

    public final String getAccount_charge_android() {
        return this.account_charge_android;
    }

    public final void setAccount_charge_android(String account_charge_android) {
        this.account_charge_android = account_charge_android;
    }

    public final String getAccount_gift_android() {
        return this.account_gift_android;
    }

    public final void setAccount_gift_android(String account_gift_android) {
        this.account_gift_android = account_gift_android;
    }

}
