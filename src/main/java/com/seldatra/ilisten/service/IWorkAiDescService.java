/*
 * Provider with one suspend call that delivers a Resource-wrapped String for a work id and type.
 */
package com.seldatra.ilisten.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.coroutines.Continuation;

import app.repository.Resource;

public interface IWorkAiDescService extends IProvider {
    Object fetchAiDesc(String workId, String type, Continuation<? super Resource<String>> continuation);
}
