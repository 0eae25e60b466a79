/*
 * Provider with two suspend calls keyed by user id. One reads a Boolean wrapped in a Resource, and
 * the other sets a boolean and yields a Resource of Integer.
 */
package com.seldatra.ilisten.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.coroutines.Continuation;

import app.repository.Resource;

public interface IUserBlackService extends IProvider {
    Object checkUserBlack(String userId, Continuation<? super Resource<Boolean>> continuation);

    Object setUserBlack(String userId, boolean isBlack, Continuation<? super Resource<Integer>> continuation);
}
