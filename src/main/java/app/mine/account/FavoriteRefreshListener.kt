package app.mine.account

import com.seldatra.ilisten.mine.ui.FavoriteFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout

class FavoriteRefreshListener(private val fragment: FavoriteFragment): g.n.a.a.g.b {
    override fun a(refreshLayout: RefreshLayout) {
        // 从当前位置继续请求下一页
        if (fragment.type == null || fragment.type != 10) {
            val model = fragment.mFavoriteViewModel
            model.toggleRequest.postValue(Pair(model.ownerName, 20))
        } else {
            val model = fragment.mFavoriteViewModel
            model.statusRequest.postValue(Pair(model.ownerId, 20))
        }
    }
}
