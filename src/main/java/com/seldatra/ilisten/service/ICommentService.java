/*
 * Provider for posting text against a target id. submitComment is a Kotlin suspend function, so
 * its Resource of Integer arrives through the continuation.
 */
package com.seldatra.ilisten.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.coroutines.Continuation;

import app.repository.Resource;

public interface ICommentService extends IProvider {
    Object submitComment(String targetId, String content, Continuation<? super Resource<Integer>> continuation);

    Object getCommentCount();
}
