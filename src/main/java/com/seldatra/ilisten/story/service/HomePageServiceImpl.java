/*
 * Exposes an unread count and a selected tab to other modules through IHomePageService. It is
 * registered with ARouter by path, and both values live in HomePageUseCase.INSTANCE and are only
 * relayed.
 */
package com.seldatra.ilisten.story.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldatra.ilisten.service.IHomePageService;
import com.seldatra.ilisten.story.usecase.HomePageUseCase;

@Route(path = "/stybiz/homepage")
public final class HomePageServiceImpl implements IHomePageService {

    @Override
    public void init(Context context) {
    }

    public void setCounts(int unreadCount, int selectedTab) {
        // Writes both values to the shared singleton, so later calls to the getters below return
        // them.
        HomePageUseCase.INSTANCE.setUnreadCount(unreadCount);
        HomePageUseCase.INSTANCE.setSelectedTab(selectedTab);
    }

    @Override
    public Integer getUnreadCount() {
        Integer res = HomePageUseCase.INSTANCE.getUnreadCount();
        // A null from the use case is reported as 0, so callers unboxing the result never hit
        // null.
        if (res == null) {
            return 0;
        }
        return res;
    }

    @Override
    public Integer getSelectedTab() {
        Integer res = HomePageUseCase.INSTANCE.getSelectedTab();
        // Same rule as getUnreadCount: an unset value is reported as 0.
        if (res == null) {
            return 0;
        }
        return res;
    }
}
