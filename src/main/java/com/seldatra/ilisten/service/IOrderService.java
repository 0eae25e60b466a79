/*
 * Provider contract for order flows. It fetches BuyingItem lists by suspending and binds order
 * content into ViewGroups that the caller supplies. It also opens, pays, renews, creates and
 * closes order pages given a Context. Click-style callbacks are Kotlin Function0 values returning
 * Boolean, and isOrderShowing lets callers query page state before starting another flow.
 */
package com.seldatra.ilisten.service;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.coroutines.Continuation;

import common.BuyingItem;
import common.ConvPage;
import common.ReferInfo;

import vip.VipHintInfo;

public interface IOrderService extends IProvider {
    /**
     * Suspend-style: the BuyingItem list comes back through the continuation, not through the
     * Object return.
     */
    Object fetchOrders(String objId, String objType, Continuation<? super List<BuyingItem>> continuation);

    void bindOrderView(ViewGroup rootView);

    void showOrderDetail(Context context, ConvPage convPage);

    /**
     * The item view belongs to the caller, and the callback is a no-argument Kotlin function that
     * yields a Boolean.
     */
    void bindOrderItem(ViewGroup itemView, BuyingItem vipBought, Function0<Boolean> callback);

    /**
     * Takes three separate BuyingItem slots plus a Boolean-returning Function0 for the discount
     * action.
     */
    void showOrderPanel(ViewGroup view, BuyingItem recommend,
                        BuyingItem great, BuyingItem tips, Function0<Boolean> onDiscountClick);

    void showOrderList(Context context, VipHintInfo pageConfig);

    /**
     * payOrder, openOrderPage, renewOrder and createOrder all take a checkLogin flag alongside
     * the ReferInfo.
     */
    void payOrder(Context context, String orderPurUrl, ReferInfo refer, boolean checkLogin);

    void closeOrderPage(Context context);

    void openOrderPage(Context context, ReferInfo refer, String contentKind, boolean checkLogin);

    void onOrderResult(Object result);

    void renewOrder(Context context, String orderPurUrl, ReferInfo refer, boolean checkLogin);

    void createOrder(Context context, String orderPurUrl, ReferInfo refer, boolean checkLogin);

    boolean isOrderShowing();
}
