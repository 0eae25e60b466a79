/*
 * Declares an ARouter provider whose Kotlin suspend functions fetch an integer time setting and
 * report whether it is enabled.
 */
package com.seldatra.ilisten.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import app.repository.Resource;
import kotlin.coroutines.Continuation;

public interface ITimeSettingService extends IProvider {
    /**
     * Returns either the result or the coroutine suspension marker, as any suspend function does
     * from Java.
     */
    Object fetchTimeSetting(boolean refresh, Continuation<? super Resource<Integer>> completion);
    Object isTimeSettingEnabled(Continuation<? super Boolean> completion);
}
