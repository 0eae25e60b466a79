/*
 * Provider that synchronously returns a plain List of Integer-String pairs and takes no arguments.
 */
package com.seldatra.ilisten.service;

import kotlin.Pair;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

public interface ITimeFavoriteService extends IProvider {
    List<Pair<Integer, String>> getFavoriteTimes();
}
