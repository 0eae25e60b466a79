/*
 * ARouter registers this service under a path. init does no setup, and each fetch creates a new
 * repository and passes the coroutine continuation straight through, returning whatever that call
 * returns.
 */
package com.seldatra.android.course.service;

import app.repository.Resource;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldatra.android.course.repo.AiDescRepository;
import com.seldatra.ilisten.service.IWorkAiDescService;

import kotlin.coroutines.Continuation;

@Route(path = "/work/ai/impl")
public final class WorkAiDescServiceImpl implements IWorkAiDescService {
    @Override
    public void init(Context context) {

    }

    @Override
    public Object fetchAiDesc(String workId, String type, Continuation<? super Resource<String>> continuation) {
        return new AiDescRepository().fetchAiDesc(workId, type, continuation);
    }

}
