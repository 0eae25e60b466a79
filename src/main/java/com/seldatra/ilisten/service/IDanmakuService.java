/*
 * Provider that loads data by suspending, exposes a DanmakuConfig, toggles an enabled flag, and
 * places a view inside a parent fragment's container or through a FragmentManager, given width,
 * height and vertical-offset integers.
 */
package com.seldatra.ilisten.service;

import kotlin.Unit;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.coroutines.Continuation;

import model.DanmakuConfig;

public interface IDanmakuService extends IProvider {
    /**
     * Suspends until loading ends, and completion is signalled with Unit through the continuation.
     */
    Object loadDanmakuData(Continuation<? super Unit> continuation);

    DanmakuConfig getSettings();

    void setDanmakuEnabled(boolean enabled);

    void showDanmakuView(Fragment parent, int containerId, int width, int height, int offsetY);

    void showDanmakuDialog(FragmentManager fragmentManager, int containerId, int width, int height);

    void attachDanmaku(Fragment parent, int containerId);
}
