/*
 * Runs when the observed favorite list changes and re-enables load-more on the fragment's refresh
 * layout, clearing its no-more-data state. It then restarts status paging, posting a first-page
 * query of size 20.
 */
package app.mine.account

import androidx.lifecycle.Observer
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.ui.FavoriteFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.mine.db.entity.FavoriteEntity

class FavoriteLoadObserver(private val fragment: FavoriteFragment) : Observer<List<FavoriteEntity>> {
    override fun onChanged(t: List<FavoriteEntity>) {
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).setEnableLoadMore(true)
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).setNoMoreData(false)
        // 重置分页后从头请求
        fragment.mFavoriteViewModel.statusFlag = true
        // ownerId is the paging cursor that FavoriteRefreshListener posts for later pages, so
        // nulling it makes the next request start from the beginning.
        fragment.mFavoriteViewModel.ownerId = null
        fragment.mFavoriteViewModel.statusQuery.postValue(Pair(null, 20))
    }
}
