package app.hd.startup

import android.content.Context
import com.seldatra.ilisten.base.header.CustomFooter
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshLayout

object CustomFooterCreator : DefaultRefreshFooterCreator {
    /**
     * Each refresh layout gets its own CustomFooter instance.
     */
    override fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
        return CustomFooter(context)
    }
}
