/*
 * Before each AutoSize adaptation, refreshes the library's stored screen width and height from the
 * activity's current screen size.
 */
package app.hd.startup

import android.app.Activity
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.onAdaptListener
import me.jessyan.autosize.utils.ScreenUtils

class AutoSizeAdaptListener : onAdaptListener {
    override fun onAdaptBefore(target: Any, activity: Activity) {
        // Index 0 is used as the width and index 1 as the height.
        val submitValue: IntArray = ScreenUtils.getScreenSize(activity)
        AutoSizeConfig.getInstance().setScreenWidth(submitValue[0])
        AutoSizeConfig.getInstance().setScreenHeight(submitValue[1])
    }

    override fun onAdaptAfter(target: Any, activity: Activity) {

    }
}
