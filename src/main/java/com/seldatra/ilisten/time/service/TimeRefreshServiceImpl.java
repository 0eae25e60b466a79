package com.seldatra.ilisten.time.service;

import event.EventBus;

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
     * Builds a fresh RefreshEvent on every call and posts it on the growth-record channel.
     */
    @Override
    public void refreshTime() {
        EventBus.favoriteChanges().post(new RefreshEvent());
    }
}
