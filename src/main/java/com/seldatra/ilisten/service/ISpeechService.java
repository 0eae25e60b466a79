/*
 * Provider that starts and stops speech, reports isSpeaking, and passes Integer-String pairs to
 * the listener registered through setSpeechListener.
 */
package com.seldatra.ilisten.service;

import kotlin.Unit;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.jvm.functions.Function2;

public interface ISpeechService extends IProvider {
    void setSpeechListener(Function2<? super Integer, ? super String, Unit> listener);

    void startSpeech();

    void stopSpeech();

    boolean isSpeaking();
}
