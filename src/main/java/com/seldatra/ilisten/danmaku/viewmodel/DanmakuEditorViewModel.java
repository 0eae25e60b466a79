/*
 * Holds editor state that outlives configuration changes: a draft DanmakuRemote created with the
 * model, a mode, the Danmaku being edited and its text, with result codes going through the
 * inherited postResult.
 */
package com.seldatra.ilisten.danmaku.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.seldatra.ilisten.danmaku.repository.remote.entities.Danmaku;

import danmaku.remote.DanmakuRemote;

public class DanmakuEditorViewModel extends BaseViewModel {
    public DanmakuRemote draft = new DanmakuRemote();
    public int mode;
    public Danmaku danmaku;
    public String content;

    public DanmakuEditorViewModel(@NonNull Application application) {
        super(application);
    }

}
