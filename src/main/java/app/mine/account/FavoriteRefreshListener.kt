/*
 * On load-more, asks the fragment's view model for the next page of 20. Type 10 posts statusQuery
 * with ownerId as the cursor; every other type posts toggleQuery with ownerName.
 */
package app.mine.account

import com.seldatra.ilisten.mine.ui.FavoriteFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

class FavoriteRefreshListener(private val fragment: FavoriteFragment): OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // 从当前位置继续请求下一页
        if (fragment.type == null || fragment.type != 10) {
            val model = fragment.mFavoriteViewModel
            model.toggleQuery.postValue(Pair(model.ownerName, 20))
        } else {
            val model = fragment.mFavoriteViewModel
            model.statusQuery.postValue(Pair(model.ownerId, 20))
        }
    }
}
