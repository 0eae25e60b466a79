package unnamed;

import android.app.Application;

import app.AppInfo;
import app.analytics.Analytics;
import app.stat.event.EventReporter;
import app.player.playback.PlaybackStats;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldatra.ilisten.story.treat.TreatManager;
import kotlin.Pair;

/**
 * Kind 0 sends the user to login, kind 1 handles closing. Both reset alertShown first. The pair
 * must be a Pair of two Strings; its values are passed to trackTreatJoin.
 */
public final class StoryTreatRunnable implements Runnable {
    public final int kind;
    public final Object pair;

    @Override
    public final void run() {
        Analytics analytics = Analytics.instance;
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            TreatManager treatManager = TreatManager.instance;
            TreatManager.alertShown = false;
            // Closing is tracked as "close" and login as "go_login". Both read remainingTimes and
            // the playback user id at run time.
            Analytics.trackTreatJoin(analytics, AppInfo.getApplication(), null, (String) ((Pair) this.pair).getFirst(), (String) ((Pair) this.pair).getSecond(), TreatManager.remainingTimes, PlaybackStats.userId, "close", 2);
            Application application = AppInfo.getApplication();
            new EventReporter(application, "apg_cqgb").send();
        } else {
            TreatManager treatManager2 = TreatManager.instance;
            TreatManager.alertShown = false;
            // Navigation starts before the join is tracked.
            ARouter.getInstance().build("/mine/login").withString("loginAction", "treat").navigation();
            Analytics.trackTreatJoin(analytics, AppInfo.getApplication(), null, (String) ((Pair) this.pair).getFirst(), (String) ((Pair) this.pair).getSecond(), TreatManager.remainingTimes, PlaybackStats.userId, "go_login", 2);
        }
    }

    public StoryTreatRunnable(int i, Object obj) {
        this.kind = i;
        this.pair = obj;
    }
}
