/*
 * Offers an immediate Boolean-String check alongside a suspending status fetch and password
 * verification, whose results come through the continuation. The dialog reports an Integer back
 * through a Kotlin Function1.
 */
package com.seldatra.ilisten.service;

import kotlin.Pair;
import kotlin.Unit;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.Continuation;

public interface IParentalControlService extends IProvider {
    Pair<Boolean, String> checkControl(String userId, String type);

    Object fetchControlStatus(String userId, String type, Continuation<? super Pair<Integer, String>> continuation);

    boolean isControlEnabled();

    boolean isControlLocked();

    void hideControl();

    void showControl();

    void showControlDialog(Context context, Function1<? super Integer, Unit> value);

    Object verifyPassword(String password, Continuation<? super Unit> continuation);
}
