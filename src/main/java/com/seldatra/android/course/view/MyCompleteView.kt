/*
 * Playback-complete overlay that uses this module's layout. When leaving full screen, it asks the
 * activity for sensor-driven landscape and then tells the control wrapper to stop full screen.
 */
package com.seldatra.android.course.view

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.util.AttributeSet
import com.seldatra.android.course.R
import com.seldatra.android.vplayer.ui.component.CompleteView

class MyCompleteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CompleteView(context, attrs, defStyleAttr) {
    override fun getLayoutId() = R.layout.cos_video_complete_view_layout

    override fun exitFullScreen(activity: Activity) {
        // The orientation request comes first, so after full screen ends the activity stays in
        // landscape and turns with the sensor.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        mControlWrapper.stopFullScreen()
    }
}
