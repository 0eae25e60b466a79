/*
 * Suspend-style provider lookup of a string value by key, with a caller-supplied fallback string.
 */
package com.seldatra.ilisten.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.coroutines.Continuation;

public interface IConfigService extends IProvider {
    Object fetchConfig(String key,String iDefault, Continuation<? super String> continuation);
}
