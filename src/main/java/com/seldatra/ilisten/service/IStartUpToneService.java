/*
 * Provider that reads the start-up tone as a String pair by suspending and writes it synchronously
 * from a default flag, a name and a path.
 */
package com.seldatra.ilisten.service;

import kotlin.Pair;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.coroutines.Continuation;

public interface IStartUpToneService extends IProvider {
    Object getStartUpTone(Continuation<? super Pair<String, String>> continuation);

    void setStartUpTone(boolean setDefault, String toneName, String tonePath);
}
