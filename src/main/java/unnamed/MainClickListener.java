/*
 * Handles two homepage toolbar taps in MainActivity. Id 0 records a homepage search event and an
 * enter_search tracker event, then opens the search route; id 1 records an account event and opens
 * the user center route. Both homepage events carry the unread count and selected tab from
 * MainRepo's home page service, each null when that service is absent.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldatra.ilisten.hd.MainActivity;
import com.seldatra.ilisten.hd.repo.MainRepo;
import com.seldatra.ilisten.service.IHomePageService;

import app.common.AppConstants;
import app.analytics.Analytics;
import app.core.lib.stat.event.TrackerHolder;
import app.core.lib.stat.event.TrackerService;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class MainClickListener implements View.OnClickListener {
    public final int id;
    public final Object outer;

    public MainClickListener(int id, Object outer) {
        this.id = id;
        this.outer = outer;
    }

    @Override
    public final void onClick(View it) {
        switch (this.id) {
            case 0: {
                MainActivity mainActivity = (MainActivity) this.outer;
                IHomePageService homePageService = MainRepo.homePageService;
                // Read through the static service on each tap, so an unset service gives null
                // instead of failing.
                Integer unreadCount = homePageService != null ? homePageService.getUnreadCount() : null;
                IHomePageService homePageService2 = MainRepo.homePageService;
                // The remaining arguments of the event are all passed as null.
                Analytics.trackHomepageEvent(mainActivity, "search", unreadCount, homePageService2 != null ? homePageService2.getSelectedTab() : null, null, null, null, null, null, null, null);
                MainActivity context = (MainActivity) this.outer;
                Intrinsics.checkNotNullParameter(context, "context");
                // Extras sent with the tracker event: the referring page, the event name and one
                // more fixed entry.
                HashMap map = new HashMap<>();
                map.put("refer", "homepage");
                map.put("event", "enter_search");
                map.put("__t_cie_", "1");
                TrackerService trackerService = TrackerHolder.service;
                // TrackerHolder.service has to be set before a tap, otherwise the tap ends in a
                // NullPointerException and the search screen is not opened.
                if (trackerService == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                trackerService.onEvent(context, "enter_search", map);
                // The search route receives AppConstants.searchPlaceholder under "key".
                ARouter.getInstance().build("/story/search").withString("key", AppConstants.searchPlaceholder).navigation();
                return;
            }
            case 1: {
                MainActivity mainActivity2 = (MainActivity) this.outer;
                IHomePageService homePageService3 = MainRepo.homePageService;
                Integer unreadCount2 = homePageService3 != null ? homePageService3.getUnreadCount() : null;
                IHomePageService homePageService4 = MainRepo.homePageService;
                // No tracker event follows here, only the homepage event.
                Analytics.trackHomepageEvent(mainActivity2, "account", unreadCount2, homePageService4 != null ? homePageService4.getSelectedTab() : null, null, null, null, null, null, null, null);
                ARouter.getInstance().build("/mine/user/center").navigation();
                return;
            }
            default:
                throw null;
        }
    }
}
