/*
 * Provider that returns a VideoPlayer synchronously and suspends to deliver a Long duration for a
 * uri string.
 */
package com.seldatra.ilisten.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.coroutines.Continuation;

import entity.VideoPlayer;

public interface IVideoPlayService extends IProvider {
    VideoPlayer getVideoPlayer();

    Object getVideoDuration(String convUri, Continuation<? super Long> continuation);
}
