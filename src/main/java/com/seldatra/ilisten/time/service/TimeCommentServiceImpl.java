/*
 * Provides the comment service registered with ARouter at /time/comment/service; init needs no
 * setup and ignores its context.
 */
package com.seldatra.ilisten.time.service;

import comment.CommentModel;

import app.repository.Resource;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldatra.ilisten.service.ICommentService;

import kotlin.coroutines.Continuation;

import exception.ServiceException;

@Route(path = "/time/comment/service")
public final class TimeCommentServiceImpl implements ICommentService {
    @Override
    public void init(Context context) {
        // do nothing
    }

    @Override
    public Object getCommentCount() {
        // Returns a newly created CommentModel on each call rather than a cached one, under the
        // interface's Object return type.
        return new CommentModel();
    }

    @Override
    public Object submitComment(
            String id,
            String content,
            Continuation<? super Resource<Integer>> continuation
    ) {
        throw new ServiceException("An operation is not implemented: " + "Not yet implemented");
    }
}
