package app.mine.account

import androidx.lifecycle.Observer
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.ui.FavoriteFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class FavoriteLoadObserver(private val fragment: FavoriteFragment) : Observer<List<FavoriteToggle>> {
    /**
     * Runs on every list change, empty included, and restarts status paging from the beginning.
     */
    override fun onChanged(t: List<FavoriteToggle>) {
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).q(true)
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).r(false)
        // 重置分页后从头请求
        fragment.mFavoriteViewModel.statusFlag = true
        // The flag and ownerId are reset before posting, so whatever handles the null-key request
        // sees the reset state.
        fragment.mFavoriteViewModel.ownerId = null
        fragment.mFavoriteViewModel.statusRequest.postValue(Pair(null, 20))
    }
}
