/*
 * Works like the ListenBookFragment visibility observer, for PanelContentFragment: recommendations
 * load whenever the view model is loading, and otherwise only when the emitted Boolean is true and
 * there is no content yet.
 */
package app.story.callback

import androidx.lifecycle.Observer
import com.seldatra.ilisten.story.ui.PanelContentFragment

/**
 * ui页面显示监听
 */
class PanelContentLoadingObserver(private val fragment: PanelContentFragment): Observer<Any> {
    override fun onChanged(t: Any) {
        if (fragment.panelContentVM.loading) {
            PanelContentFragment.loadRecommend(fragment)
        } else if (t as Boolean && !fragment.panelContentVM.hasContent) {
            PanelContentFragment.loadRecommend(fragment)
        }
    }
}
