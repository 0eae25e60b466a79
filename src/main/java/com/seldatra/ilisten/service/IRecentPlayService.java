/*
 * Provider over PlayRecord entries. One suspend call adds a record, and three suspend lookups
 * return a single record by user and uri or by user alone. observeRecentPlays streams lists
 * through a Kotlin Flow, bounded by an int limit.
 */
package com.seldatra.ilisten.service;

import kotlin.Unit;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import entity.PlayRecord;

public interface IRecentPlayService extends IProvider {
    Object addRecentPlay(PlayRecord playRecord, Continuation<? super Unit> continuation);

    Object getRecentPlay(String userId, String uri, Continuation<? super PlayRecord> continuation);

    Object getRecentPlayItem(String userId, String uri, Continuation<? super PlayRecord> continuation);

    Object findRecentPlay(String userId, Continuation<? super PlayRecord> continuation);

    Flow<List<PlayRecord>> observeRecentPlays(String userId, int limit);
}
