/*
 * AutoSize adapt listener that, before each adaptation, measures the activity's screen and writes
 * its width and height into AutoSizeConfig, so scaling uses the size at that moment. Nothing
 * happens after adaptation.
 */
package com.seldatra.ilisten.hd.initializer

import android.app.Activity
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.onAdaptListener
import me.jessyan.autosize.utils.ScreenUtils

class ScreenAdaptListener : onAdaptListener {
    override fun onAdaptAfter(target: Any, activity: Activity) {

    }

    override fun onAdaptBefore(target: Any, activity: Activity) {
        val screenSize = ScreenUtils.getScreenSize(activity)
        AutoSizeConfig.getInstance().setScreenWidth(screenSize[0])
        AutoSizeConfig.getInstance().setScreenHeight(screenSize[1])
    }
}
