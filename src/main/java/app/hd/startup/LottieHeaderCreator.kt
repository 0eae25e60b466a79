package app.hd.startup

import android.content.Context
import com.seldatra.ilisten.base.header.LottieHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout

object LottieHeaderCreator : DefaultRefreshHeaderCreator {
    /**
     * Layout must be a SmartRefreshLayout or the cast throws; each header creation sets a 600 ms
     * rebound.
     */
    override fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
        //刷新控制
        (layout as SmartRefreshLayout).setReboundDuration(600)
        return LottieHeader(context)
    }
}
