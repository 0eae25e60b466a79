/*
 * Gson model of a comic purchase-info response: a result code and message, plus an Info block read
 * from the "view" key that holds the price, the account balance, the voucher state and the display
 * text for the chapter being bought. VoucherInfo is reached only through Info.voucherInfo.
 */
package com.seldatra.comic.repo.result;

import base.BaseResult;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public final class ComicBuyingInfoResult extends BaseResult {
    @SerializedName("result")
    public Integer result;
    @SerializedName("msg")
    public String msg;
    @SerializedName("view")
    public Info info;

    @Keep
    public static final class Info {
        @SerializedName("good_id")
        public String goodsId;
        @SerializedName("good_price_label")
        public String goodsPriceLabel; //369 书币
        @SerializedName("good_price")
        public String goodsPrice; //价格数值：369

        @SerializedName("gbb_label")
        public String gbbLabel; //余额：400.00 书币
        @SerializedName("gbb")
        public String gbb; //账户余额数值：400
        /**
         * Primitive, so a missing "gbb_is_ok" key leaves it false rather than null.
         */
        @SerializedName("gbb_is_ok")
        public boolean isCoinAvailable;
        @SerializedName("voucher")
        public VoucherInfo voucherInfo;

        @SerializedName("comic_icon")
        public String cover; //icon
        @SerializedName("comic_name")
        public String title; //显示名称
        @SerializedName("chapter_name")
        public String subTitle; //显示内容
        @SerializedName("btn_text")
        public String btnText; //按钮文本
    }

    @Keep
    public static final class VoucherInfo {
        @SerializedName("voucher_count")
        public Integer quantity; //0
        @SerializedName("voucher_total_count")
        public Integer totalCount; //10
        @SerializedName("voucher_is_ok")
        public boolean isEnough;
        @SerializedName("btn_text")
        public String btnText; //按钮文本: 兑换更多
        @SerializedName("voucher_can_use")
        public boolean isAvailable;
    }

}
