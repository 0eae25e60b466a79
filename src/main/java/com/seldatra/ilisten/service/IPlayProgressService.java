/*
 * Provider that persists PlayProgress entries one at a time or as a list by suspending. It also
 * exposes a Kotlin Flow of lists keyed by user, content and progress type.
 */
package com.seldatra.ilisten.service;

import kotlin.Unit;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import entity.PlayProgress;

public interface IPlayProgressService extends IProvider {
    Object saveProgress(PlayProgress progress, Continuation<? super Unit> continuation);

    Object saveProgressList(List<PlayProgress> list, Continuation<? super Unit> continuation);

    Flow<List<PlayProgress>> observeProgress(String userId, String contentId, String progressType);
}
