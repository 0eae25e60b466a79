/*
 * Receives the loaded ad bitmap and shows PullADFragment with the ad detail and the bitmap's size,
 * but only while the main activity is at least resumed.
 */
package app.hd.startup

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import app.image.loader.BitmapTarget
import app.repository.Resource
import app.pull.ad.model.AdDetail
import com.seldatra.ilisten.pull.ui.PullADFragment

class PullAdCallback(
    val host: MainPullAdObserver,
    val response: Resource<*>,
    context: Context
) : BitmapTarget(context) {
    override fun onBitmap(bitmap: Bitmap) {
        //没有启动就退出
        if (!host.activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }
        //set parameter
        val vo = response.data!! as AdDetail
        val width = bitmap.width
        val height = bitmap.height
        val fragment = PullADFragment()
        val arguments = Bundle()
        arguments.putSerializable("vo", vo)
        // Only the dimensions are passed, not the bitmap: a 720x1280 image sets parm_width 720 and
        // parm_height 1280.
        arguments.putInt("parm_width", width)
        arguments.putInt("parm_height", height)
        fragment.arguments = arguments
        // The fragment is shown under an empty tag.
        fragment.show(host.activity.supportFragmentManager, "")
    }
}
