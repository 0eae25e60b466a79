/*
 * Serves as the refresh library's default header creator, returning a new LottieHeader and setting
 * the rebound duration on the layout it is created for.
 */
package app.hd.startup

import android.content.Context
import com.seldatra.ilisten.hd.view.LottieHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout

object LottieHeaderCreator : DefaultRefreshHeaderCreator {
    override fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
        //刷新控制
        (layout as SmartRefreshLayout).setReboundDuration(600)
        return LottieHeader(context)
    }
}
