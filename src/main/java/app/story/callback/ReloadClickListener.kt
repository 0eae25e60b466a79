/*
 * Click handler that reloads the info fragment's content view, cast to BridgeWebView; a null view
 * makes the click a no-op.
 */
package app.story.callback

import android.view.View
import com.seldatra.android.browser.core.BridgeWebView
import com.seldatra.ilisten.story.ui.DetailInfoFragment

class ReloadClickListener(val fragment: DetailInfoFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        (fragment.contentView as BridgeWebView?)?.reload()
    }
}
