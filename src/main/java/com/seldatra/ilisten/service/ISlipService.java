/*
 * Provider made up entirely of Kotlin suspend functions. Two calls yield a plain Boolean, while
 * the info, enable and status calls wrap an Integer in a Resource, so callers unwrap it from the
 * continuation rather than from the Object return.
 */
package com.seldatra.ilisten.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.coroutines.Continuation;

import app.repository.Resource;

public interface ISlipService extends IProvider {
    Object isSlipActive(Continuation<? super Boolean> continuation);

    Object isSlipAvailable(Continuation<? super Boolean> continuation);

    Object getSlipInfo(String uri, Continuation<? super Resource<Integer>> continuation);

    Object setSlipEnabled(boolean isEnabled, Continuation<? super Resource<Integer>> continuation);

    Object getSlipStatus(Continuation<? super Resource<Integer>> continuation);
}
