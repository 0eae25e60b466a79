/*
 * Holds a pre-order response as parsed by Gson: a single PreOrderDetail read from the order key.
 * The detail reuses OrderResult's Goods, Discount and Coupon types, so their JSON field names must
 * match in both responses. It adds a coupon list, a subtitle, tips and a coupon id, all stored
 * exactly as received. Any absent key leaves its field null, because every field here is an object
 * or a string.
 */
package com.seldatra.ilisten.order.repo.api.result;

import base.BaseResult;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class PreOrderResult extends BaseResult {

    /**
     * There is no SerializedName here, so Gson reads the JSON key order from the field name
     * itself.
     */
    @Keep
    private PreOrderDetail order;

    public final PreOrderDetail getOrder() {
        return this.order;
    }

    public final void setOrder(PreOrderDetail preOrderDetail) {
        this.order = preOrderDetail;
    }

    /**
     * Every field here is renamed with SerializedName, so the Java names can change freely while
     * the JSON keys stay fixed.
     */
    public static final class PreOrderDetail extends BaseResult {
        @SerializedName("goods")
        private OrderResult.Goods goods;

        @SerializedName("order_price")
        private String orderPrice;

        /**
         * The discount_list key is the same as in OrderResult and yields OrderResult.Discount
         * items; an absent key gives null, not an empty list.
         */
        @SerializedName("discount_list")
        private List<OrderResult.Discount> discounts;

        /**
         * Unlike OrderResult, which reads one coupon, this reads a whole list from coupon_list
         * into OrderResult.Coupon items.
         */
        @SerializedName("coupon_list")
        private List<OrderResult.Coupon> couponList;

        /**
         * order_discounted_price is also the key behind OrderResult.Order.orderDiscountedAmount;
         * here it sits directly in the detail object.
         */
        @SerializedName("order_discounted_price")
        private String discountedPrice;

        @SerializedName("order_overtime")
        private String orderOvertime;

        @SerializedName("order_sub_title")
        private String orderGoodsSubtitle;

        @SerializedName("order_good_tips")
        private String orderGoodsTips;

        /**
         * couponId is a String while OrderResult.Coupon.coupon_id is an int, so matching a listed
         * coupon needs a conversion. For example, "12" must be parsed before it can equal 12.
         */
        @SerializedName("coupon_id")
        private String couponId;

        public final OrderResult.Goods getGoods() {
            return this.goods;
        }

        public final void setGoods(OrderResult.Goods goods) {
            this.goods = goods;
        }

        public final String getOrderPrice() {
            return this.orderPrice;
        }

        public final void setOrderPrice(String orderPrice) {
            this.orderPrice = orderPrice;
        }

        public final List<OrderResult.Discount> getDiscounts() {
            return this.discounts;
        }

        public final void setDiscounts(List<OrderResult.Discount> discounts) {
            this.discounts = discounts;
        }

        public final List<OrderResult.Coupon> getCouponList() {
            return this.couponList;
        }

        public final void setCouponList(List<OrderResult.Coupon> couponList) {
            this.couponList = couponList;
        }

        public final String getDiscountedPrice() {
            return this.discountedPrice;
        }

        public final void setDiscountedPrice(String discountedPrice) {
            this.discountedPrice = discountedPrice;
        }

        public final String getOrderOvertime() {
            return this.orderOvertime;
        }

        public final void setOrderOvertime(String orderOvertime) {
            this.orderOvertime = orderOvertime;
        }

        public final String getOrderGoodsSubtitle() {
            return this.orderGoodsSubtitle;
        }

        public final void setOrderGoodsSubtitle(String orderGoodsSubtitle) {
            this.orderGoodsSubtitle = orderGoodsSubtitle;
        }

        public final String getOrderGoodsTips() {
            return this.orderGoodsTips;
        }

        public final void setOrderGoodsTips(String orderGoodsTips) {
            this.orderGoodsTips = orderGoodsTips;
        }

        public final String getCouponId() {
            return this.couponId;
        }

        public final void setCouponId(String couponId) {
            this.couponId = couponId;
        }
    }
}
