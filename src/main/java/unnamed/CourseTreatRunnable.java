/*
 * Runs one of two shared tasks for the course treat prompt. Both clear TreatManager.treatShown
 * first. Then loginTask opens the login route with loginAction treat, while closeTask sends an
 * event through EventReporter using the application context.
 */
package unnamed;

import android.app.Application;

import app.AppInfo;
import app.stat.event.EventReporter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldatra.android.course.treat.TreatManager;

public final class CourseTreatRunnable implements Runnable {

    public static final CourseTreatRunnable loginTask = new CourseTreatRunnable(0);
    public static final CourseTreatRunnable closeTask = new CourseTreatRunnable(1);
    public final int kind;

    @Override
    public final void run() {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                // Kinds other than 0 and 1 throw a NullPointerException.
                throw null;
            }
            TreatManager.treatShown = false;
            Application application = AppInfo.getApplication();
            new EventReporter(application, "vpg_cqgb").send();
        } else {
            TreatManager.treatShown = false;
            ARouter.getInstance().build("/mine/login").withString("loginAction", "treat").navigation();
        }
    }

    public CourseTreatRunnable(int kind) {
        this.kind = kind;
    }
}
