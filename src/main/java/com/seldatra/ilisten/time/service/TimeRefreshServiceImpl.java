package com.seldatra.ilisten.time.service;

import V2.a_2;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldatra.ilisten.service.ITimeRefreshService;

import event.RefreshEvent;

@Route(path = "/time/refresh/service")
public final class TimeRefreshServiceImpl implements ITimeRefreshService {
    @Override
    public void init(Context context) {
        // do nothing
    }

    /**
     * Builds a fresh RefreshEvent on every call and hands it to a_2.c().d.
     */
    @Override
    public void refreshTime() {
        a_2.c().d(new RefreshEvent());
    }
}
