package app.mine.account

import androidx.lifecycle.Observer
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.ui.FavoriteFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class FavoriteRefreshObserver(private val fragment: FavoriteFragment) : Observer<List<FavoriteToggle>> {
    /**
     * Mirrors FavoriteLoadObserver for toggles. Every change clears ownerName, sets toggleFlag,
     * and requests the first page again with 20.
     */
    override fun onChanged(t: List<FavoriteToggle>) {
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).q(true)
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).r(false)
        // 重置分页后从头请求
        fragment.mFavoriteViewModel.toggleFlag = true
        fragment.mFavoriteViewModel.ownerName = null
        fragment.mFavoriteViewModel.toggleRequest.postValue(Pair(null, 20))
    }
}
