/*
 * Serves as the refresh library's default footer creator and builds a new CustomFooter for each
 * layout that asks; the layout argument is not used.
 */
package app.hd.startup

import android.content.Context
import com.seldatra.ilisten.hd.view.CustomFooter
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout

object CustomFooterCreator : DefaultRefreshFooterCreator {
    override fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
        return CustomFooter(context)
    }
}
