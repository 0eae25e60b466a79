/*
 * Holds an order response as parsed by Gson: the order record, a discount list, a discounted
 * price, one coupon, the goods bought and an overtime value, each read from the JSON key named on
 * its field. The nested Discount, Coupon and Goods types are also used by PreOrderResult, so
 * changing them changes both responses. Prices, quantities and most ids stay as the strings the
 * JSON held, and nothing here parses or checks them. The accessors only read and write fields, so
 * any key absent from the JSON leaves its field null, or 0 for the int fields.
 */
package com.seldatra.ilisten.order.repo.api.result;

import base.BaseResult;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class OrderResult extends BaseResult {
    @SerializedName("order")
    private Order order;

    /**
     * The JSON key discount_list differs from the Java name; if the key is absent, this stays null
     * rather than empty, so callers must check before iterating.
     */
    @SerializedName("discount_list")
    private List<Discount> discounts;

    /**
     * This top-level value is separate from Order.orderDiscountedAmount, which Gson reads from
     * order_discounted_price inside the order object.
     */
    @SerializedName("discounted_price")
    private String discounted_price;

    /**
     * A single coupon is read here, whereas PreOrderResult.PreOrderDetail reads a list from
     * coupon_list.
     */
    @SerializedName("coupon")
    private Coupon coupon;

    @SerializedName("goods")
    private Goods goods;

    /**
     * The order_overtime value is kept as raw text and is not converted to a time or duration
     * here.
     */
    @SerializedName("order_overtime")
    private String order_overtime;

    public final Order getOrder() {
        return this.order;
    }

    public final void setOrder(Order order) {
        this.order = order;
    }

    public final List<Discount> getDiscounts() {
        return this.discounts;
    }

    public final void setDiscounts(List<Discount> discounts) {
        this.discounts = discounts;
    }

    public final String getDiscounted_price() {
        return this.discounted_price;
    }

    public final void setDiscounted_price(String discounted_price) {
        this.discounted_price = discounted_price;
    }

    public final Coupon getCoupon() {
        return this.coupon;
    }

    public final void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public final Goods getGoods() {
        return this.goods;
    }

    public final void setGoods(Goods goods) {
        this.goods = goods;
    }

    public final String getOrder_overtime() {
        return this.order_overtime;
    }

    public final void setOrder_overtime(String order_overtime) {
        this.order_overtime = order_overtime;
    }

    /**
     * discount_type and discount_value carry no SerializedName, so Gson matches them by their Java
     * names. Renaming any field in this class therefore changes the JSON key it reads.
     */
    public static final class Discount extends BaseResult {
        @Keep
        private String discount_id;

        @Keep
        private String discount_name;

        @Keep
        private String discount_price;

        /**
         * discount_condition is stored as text, like the prices; any numeric comparison has to
         * parse it first.
         */
        @Keep
        private String discount_condition;

        private String discount_type;
        private String discount_value;

        public final String getDiscount_id() {
            return this.discount_id;
        }

        public final void setDiscount_id(String discount_id) {
            this.discount_id = discount_id;
        }

        public final String getDiscount_name() {
            return this.discount_name;
        }

        public final void setDiscount_name(String discount_name) {
            this.discount_name = discount_name;
        }

        public final String getDiscount_price() {
            return this.discount_price;
        }

        public final void setDiscount_price(String discount_price) {
            this.discount_price = discount_price;
        }

        public final String getDiscount_condition() {
            return this.discount_condition;
        }

        public final void setDiscount_condition(String discount_condition) {
            this.discount_condition = discount_condition;
        }

        public final String getDiscount_type() {
            return this.discount_type;
        }

        public final void setDiscount_type(String discount_type) {
            this.discount_type = discount_type;
        }

        public final String getDiscount_value() {
            return this.discount_value;
        }

        public final void setDiscount_value(String discount_value) {
            this.discount_value = discount_value;
        }
    }

    /**
     * Every field is matched to JSON by its Java name, so names such as coupon_desc and
     * discount_description must stay spelled exactly as the keys.
     */
    public static final class Coupon extends BaseResult {
        @Keep
        private String discount_type;
        @Keep
        private String coupon_name;
        @Keep
        private String coupon_desc;
        @Keep
        private String discount_value;
        @Keep
        private String discount_description;
        private String min_price;
        /**
         * As an int, coupon_id defaults to 0 when the key is missing, so 0 cannot tell "absent"
         * from a real zero. PreOrderDetail.couponId holds its id as a String instead.
         */
        @Keep
        private int coupon_id;
        @Keep
        private String user_id;
        private String coupon_price;
        /**
         * spec_id likewise reads as 0 when absent.
         */
        @Keep
        private int spec_id;
        /**
         * spec_img and spec_uri are plain strings with no conversion to an image or a URI in this
         * class.
         */
        private String spec_img;
        private String spec_uri;

        public final String getDiscount_type() {
            return this.discount_type;
        }

        public final void setDiscount_type(String discount_type) {
            this.discount_type = discount_type;
        }

        public final String getCoupon_name() {
            return this.coupon_name;
        }

        public final void setCoupon_name(String coupon_name) {
            this.coupon_name = coupon_name;
        }

        public final String getCoupon_desc() {
            return this.coupon_desc;
        }

        public final void setCoupon_desc(String coupon_desc) {
            this.coupon_desc = coupon_desc;
        }

        public final String getDiscount_value() {
            return this.discount_value;
        }

        public final void setDiscount_value(String discount_value) {
            this.discount_value = discount_value;
        }

        public final String getDiscount_description() {
            return this.discount_description;
        }

        public final void setDiscount_description(String discount_description) {
            this.discount_description = discount_description;
        }

        public final String getMin_price() {
            return this.min_price;
        }

        public final void setMin_price(String min_price) {
            this.min_price = min_price;
        }

        public final int getCoupon_id() {
            return this.coupon_id;
        }

        public final void setCoupon_id(int coupon_id) {
            this.coupon_id = coupon_id;
        }

        public final String getUser_id() {
            return this.user_id;
        }

        public final void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public final String getCoupon_price() {
            return this.coupon_price;
        }

        public final void setCoupon_price(String coupon_price) {
            this.coupon_price = coupon_price;
        }

        public final int getSpec_id() {
            return this.spec_id;
        }

        public final void setSpec_id(int spec_id) {
            this.spec_id = spec_id;
        }

        public final String getSpec_img() {
            return this.spec_img;
        }

        public final void setSpec_img(String spec_img) {
            this.spec_img = spec_img;
        }

        public final String getSpec_uri() {
            return this.spec_uri;
        }

        public final void setSpec_uri(String spec_uri) {
            this.spec_uri = spec_uri;
        }
    }

    /**
     * The field names mix the prefixes good_ and goods_ (good_name but goods_price), and Gson uses
     * them as the JSON keys. Changing goods_price to good_price, for example, would leave the
     * price null after parsing.
     */
    public static final class Goods extends BaseResult {

        @Keep
        private String good_id;
        @Keep
        private String good_icon;
        @Keep
        private String good_name;
        /**
         * The old price and the current price are both strings; any difference shown between them
         * must be computed by the caller after parsing.
         */
        @Keep
        private String goods_old_price;
        @Keep
        private String goods_price;
        @Keep
        private String obj_id;
        /**
         * obj_id, obj_type and pay_mode are kept as the strings received, and no values are
         * checked or enumerated here.
         */
        @Keep
        private String obj_type;
        @Keep
        private String pay_mode;

        public final String getGood_id() {
            return this.good_id;
        }

        public final void setGood_id(String good_id) {
            this.good_id = good_id;
        }

        public final String getGood_icon() {
            return this.good_icon;
        }

        public final void setGood_icon(String good_icon) {
            this.good_icon = good_icon;
        }

        public final String getGood_name() {
            return this.good_name;
        }

        public final void setGood_name(String good_name) {
            this.good_name = good_name;
        }

        public final String getGoods_old_price() {
            return this.goods_old_price;
        }

        public final void setGoods_old_price(String goods_old_price) {
            this.goods_old_price = goods_old_price;
        }

        public final String getGoods_price() {
            return this.goods_price;
        }

        public final void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public final String getObj_id() {
            return this.obj_id;
        }

        public final void setObj_id(String obj_id) {
            this.obj_id = obj_id;
        }

        public final String getObj_type() {
            return this.obj_type;
        }

        public final void setObj_type(String obj_type) {
            this.obj_type = obj_type;
        }

        public final String getPay_mode() {
            return this.pay_mode;
        }

        public final void setPay_mode(String pay_mode) {
            this.pay_mode = pay_mode;
        }
    }

    /**
     * Mixes two mapping styles: most fields take their JSON key from the Java name, while two
     * fields use SerializedName to rename keys to camelCase properties.
     */
    public static final class Order extends BaseResult {

        /**
         * good_quantity is a string, so a count must be parsed before any arithmetic.
         */
        @Keep
        private String good_quantity;

        @Keep
        private String order_id;
        @Keep
        private String order_pay_status;

        @Keep
        private String order_price;
        @Keep
        private String order_sn;

        /**
         * The JSON key order_discounted_price maps to the Java name orderDiscountedAmount, so
         * renaming the field is safe but changing the annotation is not.
         * PreOrderDetail.discountedPrice reads the same key.
         */
        @SerializedName("order_discounted_price")
        private String orderDiscountedAmount;

        /**
         * create_ts is stored as text, and no conversion to a date or timestamp happens here.
         */
        @SerializedName("create_ts")
        private String createTimeStr;

        public final String getGood_quantity() {
            return this.good_quantity;
        }

        public final void setGood_quantity(String good_quantity) {
            this.good_quantity = good_quantity;
        }

        public final String getOrder_id() {
            return this.order_id;
        }

        public final void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public final String getOrder_pay_status() {
            return this.order_pay_status;
        }

        public final void setOrder_pay_status(String order_pay_status) {
            this.order_pay_status = order_pay_status;
        }

        public final String getOrder_price() {
            return this.order_price;
        }

        public final void setOrder_price(String order_price) {
            this.order_price = order_price;
        }

        public final String getOrder_sn() {
            return this.order_sn;
        }

        public final void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public final String getOrderDiscountedAmount() {
            return this.orderDiscountedAmount;
        }

        public final void setOrderDiscountedAmount(String orderDiscountedAmount) {
            this.orderDiscountedAmount = orderDiscountedAmount;
        }

        public final String getCreateTimeStr() {
            return this.createTimeStr;
        }

        public final void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }
    }
}
