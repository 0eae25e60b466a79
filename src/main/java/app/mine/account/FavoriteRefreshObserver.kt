/*
 * Runs when the observed video favorite list changes and re-enables load-more on the refresh
 * layout, clearing its no-more-data state. It then restarts toggle paging with a first-page query
 * of size 20.
 */
package app.mine.account

import androidx.lifecycle.Observer
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.ui.FavoriteFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.mine.db.entity.VideoFavoriteEntity

class FavoriteRefreshObserver(private val fragment: FavoriteFragment) : Observer<List<VideoFavoriteEntity>> {
    override fun onChanged(t: List<VideoFavoriteEntity>) {
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).setEnableLoadMore(true)
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).setNoMoreData(false)
        // 重置分页后从头请求
        fragment.mFavoriteViewModel.toggleFlag = true
        // ownerName is the cursor FavoriteRefreshListener sends for following toggle pages; null
        // makes the next request start over.
        fragment.mFavoriteViewModel.ownerName = null
        fragment.mFavoriteViewModel.toggleQuery.postValue(Pair(null, 20))
    }
}
