/*
 * Copies the danmaku open and post switches and the post limit into AppConstants when a config
 * resource arrives with SUCCESS status.
 */
package app.hd.startup

import androidx.lifecycle.Observer
import app.common.AppConstants
import app.repository.Resource
import com.seldatra.ilisten.danmaku.repository.remote.entities.DmkConfig

object DanmakuConfigObserver : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val res = value as Resource<DmkConfig>
        if (res.status === Resource.ResourceStatus.SUCCESS) {
            // Only a successful resource with data updates the constants.
            res.data?.let {
                AppConstants.dmkOpen = it.dmk_open
                AppConstants.dmkPost = it.dmk_post
                AppConstants.limit = it.dmk_post_limit
            }
        }
    }
}
