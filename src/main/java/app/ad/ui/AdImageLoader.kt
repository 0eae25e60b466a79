/*
 * Loads the welcome-screen ad image into an ADWelcomeView and drives the view's callbacks around
 * the load. On a placeholder, the view is hidden and adCallback.onStart fires. When the bitmap
 * arrives, it gets a scale type sized against the screen and is shown, and adCallback.onStop
 * fires. The timer text is then made visible with its countdown started from countDownTime, and a
 * show event is sent.
 */
package app.ad.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import app.ad.stat.AdEventTracker
import app.common.log.AppLog
import app.common.util.DensityUtil
import app.image.loader.BitmapTarget
import com.seldatra.android.ad.view.ADWelcomeView

class AdImageLoader(
    private val welcomeView: ADWelcomeView,
    private val lifecycleOwner: LifecycleOwner,
    context: Context?
) : BitmapTarget(context) {

    override fun onPlaceholder(placeHolderDrawable: Drawable?) {
        welcomeView.visibility = View.GONE
        welcomeView.adCallback?.onStart()
    }

    override fun onBitmap(bitmap: Bitmap?) {
        // A null bitmap skips the scale-type choice but still sets the image, fires onStop and
        // starts the countdown below.
        bitmap?.let {
            val containerSize = DensityUtil.screenSize()
            val containerW = containerSize.x
            val containerH = containerSize.y
            welcomeView.adImageView?.apply {
                scaleType = calculateScaleType(it, containerW, containerH)
            }
        }
        welcomeView.adImageView?.setImageBitmap(bitmap)
        welcomeView.adCallback?.onStop()
        if (welcomeView.timerTextView?.visibility != View.VISIBLE) {
            welcomeView.timerTextView?.visibility = View.VISIBLE
        }
        welcomeView.timerTextView?.startCountDown(welcomeView.countDownTime)

        welcomeView.timerTextView?.let {
            lifecycleOwner.lifecycle.addObserver(it.CustomLifecycleObserver())
        }

        // show event
        AdEventTracker.trackShow(
            welcomeView.context,
            welcomeView.adParams.position,
            null,
            welcomeView.adInfo?.ruleId,
            welcomeView.adInfo?.audioId,
            welcomeView.adParams.audioId,
            welcomeView.adParams.packageId,
            welcomeView.adParams.topicId,
            welcomeView.adParams.categoryId,
            welcomeView.adParams.goodsId,
        )
    }

    private fun calculateScaleType(bitmap: Bitmap, containerW: Int, containerH: Int):ImageView.ScaleType {
        val bitmapW = bitmap.width
        val bitmapH = bitmap.height
        // A non-positive size would make the ratio meaningless or divide by zero, so FIT_CENTER is
        // the fallback.
        if(bitmapW <= 0 ||bitmapH <= 0 || containerW <=0 || containerH <=0){
            return ImageView.ScaleType.FIT_CENTER
        }

        AppLog.warn("calculateScaleType", "bitmap:${bitmapW} -- ${bitmapH},containar:${containerW}--${containerH}")

        // fillHeight is the bitmap's height once scaled to the container width. A 1080x1920 bitmap
        // in a 1080x2340 screen gives 1920 < 2340, so CENTER_CROP; a 1080x2400 bitmap gives 2400
        // and FIT_CENTER.
        val fillHeight= (containerW.toFloat()/bitmapW * bitmapH).toInt()
        return if(fillHeight < containerH){
            ImageView.ScaleType.CENTER_CROP
        } else{
            ImageView.ScaleType.FIT_CENTER
        }
    }
}
