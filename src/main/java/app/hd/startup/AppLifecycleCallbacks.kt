/*
 * Tracks app-wide activity state in MainLifecycle. It keeps a started-activity counter that logs
 * when the app goes to the background, a weak reference to the last resumed activity, and the
 * sdkInitialized flag, which follows MainActivity's resume and destroy. RelaunchOnResumeHandler
 * reads the reference and the flag.
 */
package app.hd.startup

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.seldatra.ilisten.hd.MainActivity
import com.seldatra.ilisten.hd.MainLifecycle
import java.lang.ref.WeakReference
import app.common.log.AppLog

class AppLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * The count goes up on each start and down on each stop; zero means no activity is visible.
     */
    var startedActivities = 0
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
    }

    override fun onActivityResumed(activity: Activity) {
        // A weak reference lets the tracked activity be collected after it is destroyed.
        MainLifecycle.currentActivity = WeakReference(activity)
        if (activity is MainActivity) {
            MainLifecycle.sdkInitialized = false
        }
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities--
        if (startedActivities <= 0){
            // The count is clamped to zero, so a stop without a matching start cannot leave it
            // negative.
            startedActivities = 0
            AppLog.warn("ActivityLifecycleCallbacks", "处于后台")
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        //清理当前 Activity 引用
        MainLifecycle.currentActivity?.let {
            // Identity comparison means only the tracked activity clears the reference; destroying
            // an older activity after a newer one resumed leaves the reference in place.
            if (it.get() === activity) {
                MainLifecycle.currentActivity = null
            }
        }

        if (activity is MainActivity) {
            MainLifecycle.sdkInitialized = true
        }
    }

}
