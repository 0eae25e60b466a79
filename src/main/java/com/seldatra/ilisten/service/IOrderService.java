package com.seldatra.ilisten.service;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.coroutines.Continuation;

import model.ConvPage;
import model.OrderInfo;
import model.OrderItem;

import entity.OrderListConfig;

public interface IOrderService extends IProvider {
    /**
     * Suspend-style: the OrderItem list comes back through the continuation, not through the
     * Object return.
     */
    Object fetchOrders(String userId, String status, Continuation<? super List<OrderItem>> continuation);

    void bindOrderView(ViewGroup rootView);

    void showOrderDetail(Context context, ConvPage convPage);

    /**
     * The Function0 callback returns a Boolean back to the implementation, unlike a plain
     * Runnable.
     */
    void bindOrderItem(ViewGroup itemView, OrderItem closed, Function0<Boolean> callback);

    void showOrderPanel(ViewGroup view, OrderItem closed,
                        OrderItem coupon, OrderItem coin, Function0<Boolean> onDiscountClick);

    void showOrderList(Context context, OrderListConfig pageConfig);

    /**
     * payOrder, openOrderPage, renewOrder and createOrder all take an isTestMode flag alongside
     * the OrderInfo.
     */
    void payOrder(Context context, String paymentMethod, OrderInfo order, boolean isTestMode);

    void closeOrderPage(Context context);

    void openOrderPage(Context context, OrderInfo order, String paymentMethod, boolean isTestMode);

    /**
     * The result is untyped, so the implementation must check what it receives.
     */
    void onOrderResult(Object result);

    void renewOrder(Context context, String subscriptionType, OrderInfo order, boolean isTestMode);

    void createOrder(Context context, String orderType, OrderInfo order, boolean isTestMode);

    boolean isOrderShowing();
}
