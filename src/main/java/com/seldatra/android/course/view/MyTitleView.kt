/*
 * Title bar for the player. Like MyCompleteView, it asks the activity for sensor-driven landscape
 * before telling the control wrapper to stop full screen.
 */
package com.seldatra.android.course.view

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.util.AttributeSet
import com.seldatra.android.vplayer.ui.component.TitleView

class MyTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TitleView(context, attrs, defStyleAttr) {
    override fun exitFullScreen(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        mControlWrapper.stopFullScreen()
    }
}
