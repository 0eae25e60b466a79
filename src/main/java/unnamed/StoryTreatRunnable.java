/*
 * Runs the two actions of the story treat prompt. Both clear the alert flag on
 * TreatManager.INSTANCE and report a treat join to Analytics with the pair's two strings, the
 * remaining times and PlaybackStats.userId. Kind 0 adds the login route and the go_login action,
 * and kind 1 adds the close action plus an event sent through EventBuilder.
 */
package unnamed;

import android.app.Application;

import app.AppInfo;
import app.analytics.Analytics;
import app.stat.event.EventBuilder;
import app.player.playback.PlaybackStats;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldatra.ilisten.story.treat.TreatManager;
import kotlin.Pair;

public final class StoryTreatRunnable implements Runnable {
    public final int kind;
    /**
     * Read as a kotlin Pair whose first and second values are cast to String; a non-String value
     * fails the cast when run is called.
     */
    public final Object pair;

    @Override
    public final void run() {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            TreatManager treatManager = TreatManager.INSTANCE;
            treatManager.setAlertShown(false);
            Analytics.trackTreatJoin(AppInfo.getApplication(), null, (String) ((Pair) this.pair).getFirst(), (String) ((Pair) this.pair).getSecond(), treatManager.getRemainingTimes(), PlaybackStats.userId, "close");
            Application application = AppInfo.getApplication();
            new EventBuilder(application, "apg_cqgb").send();
        } else {
            TreatManager treatManager2 = TreatManager.INSTANCE;
            treatManager2.setAlertShown(false);
            ARouter.getInstance().build("/mine/login").withString("loginAction", "treat").navigation();
            Analytics.trackTreatJoin(AppInfo.getApplication(), null, (String) ((Pair) this.pair).getFirst(), (String) ((Pair) this.pair).getSecond(), treatManager2.getRemainingTimes(), PlaybackStats.userId, "go_login");
        }
    }

    public StoryTreatRunnable(int kind, Object pair) {
        this.kind = kind;
        this.pair = pair;
    }
}
