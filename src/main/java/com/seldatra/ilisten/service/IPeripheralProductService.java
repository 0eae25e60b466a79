/*
 * Provider with one suspend query whose Boolean answer for a product id and type arrives through
 * the continuation.
 */
package com.seldatra.ilisten.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.coroutines.Continuation;

public interface IPeripheralProductService extends IProvider {
    Object checkProductOwned(String productId, String type, Continuation<? super Boolean> continuation);
}
