/*
 * Provider exposing a single Kotlin suspend call that completes with Unit, so callers only learn
 * when it finishes.
 */
package com.seldatra.ilisten.service;

import kotlin.Unit;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.coroutines.Continuation;

public interface IInteractService extends IProvider {
    Object syncInteract(Continuation<? super Unit> continuation);
}
