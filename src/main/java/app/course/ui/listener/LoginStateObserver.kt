/*
 * Reloads the course details whenever the observed login state changes, but only while the
 * settings provider exists and reports a subscribed user. The emitted value itself is ignored.
 */
package app.course.ui.listener

import androidx.lifecycle.Observer
import app.settings.SettingsAccessor
import com.seldatra.android.course.ui.VideoCourseDetailActivity

/**
 * 用户登陆状态切换监听观察者
 */
class LoginStateObserver<T>(
    private val activity: VideoCourseDetailActivity
) : Observer<T> {

    override fun onChanged(t: T) {
        // 登录状态切换，刷新课程详情
        val settingsProvider = SettingsAccessor.provider
        // A missing provider counts as not subscribed.
        if (settingsProvider != null && settingsProvider.isSubscribed) {
            // 订阅用户
            activity.courseInfoVM.loadCourse(activity.courseId ?: "", false)
        }
    }
}
