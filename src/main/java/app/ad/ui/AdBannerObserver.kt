/*
 * Passes Resource updates from LiveData to an ADBannerView. A success hands the data list to
 * ADBannerView.onDataChanged, an error hands it null, and any other status is ignored.
 */
package app.ad.ui

import androidx.lifecycle.Observer
import app.repository.Resource
import com.seldatra.android.ad.view.ADBannerView

class AdBannerObserver<T> (view:ADBannerView) : Observer<T> {
    private val bannerView: ADBannerView
    init {
        bannerView = view
    }

    override fun onChanged(t: T) {
        val resource = t as Resource<*>
        val Success = 0
        val Error = 1
        
        // Matching is on the enum ordinal, so reordering the status constants would change which
        // branch runs.
        when (resource.status.ordinal) {
            Success -> {
                @Suppress("UNCHECKED_CAST")
                val dataItems = resource.data as List<Nothing>?
                ADBannerView.onDataChanged(bannerView, dataItems)
            }

            Error -> ADBannerView.onDataChanged(bannerView, null)
        }
    }
}
