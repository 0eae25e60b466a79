/*
 * When an ad detail resource loads successfully, loads its image as a bitmap and passes the result
 * to PullAdCallback, which shows the ad fragment.
 */
package app.hd.startup

import androidx.lifecycle.Observer
import app.AppInfo
import app.image.loader.ImageRequest
import app.image.loader.ImageLoaderHolder
import app.pull.ad.model.AdDetail
import app.repository.Resource
import com.seldatra.ilisten.hd.MainActivity

class MainPullAdObserver(val activity: MainActivity) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val res = value as Resource<*>
        if (res.status === Resource.ResourceStatus.SUCCESS && res.isSuccess()) {
            //请求网络图片
            res.data?.let { data ->
                val vo = data as AdDetail
                // A null image URL becomes a request for an empty string.
                val builder = ImageRequest.Builder(vo.image ?: "")
                // The callback keeps this observer and the resource so it can reach the activity
                // and the ad detail when the bitmap arrives.
                val target = PullAdCallback(this@MainPullAdObserver, res, AppInfo.application)
                ImageLoaderHolder.getInstance().loader.loadBitmap(target, builder.build())
            }
        }
    }

}
