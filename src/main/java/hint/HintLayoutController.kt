package hint

import android.view.View
import androidx.annotation.DrawableRes

/**
 * Shows a hint (loading, empty, failed, network error) in place of a content view, or the content.
 */
interface HintLayoutController {
    fun showContent()

    fun showLoading()

    fun hideLoading()

    fun showEmpty()

    fun showEmpty(@DrawableRes icon: Int, title: String?, desc: String?)

    /** As showEmpty(icon, title, desc); a click on the hint runs [onClick]. */
    fun showEmpty(@DrawableRes icon: Int, title: String?, desc: String?, onClick: () -> Unit)

    fun showEmpty(view: View)

    fun showCustom(view: View)

    fun showFailed()

    fun showFailed(retry: Boolean, network: Boolean)

    fun showError()

    /** Shows the hint of the configured type. */
    fun show()

    fun hide()

    fun hideHint()
}
