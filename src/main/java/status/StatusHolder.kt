package status

import android.view.View

/**
 * Shows one state of a wrapped view: loading, error (tap to retry) or the content itself.
 */
class StatusHolder(
    private val content: View,
    private val loadingView: View,
    private val errorView: View
) {

    fun showLoading() = show(loadingView)

    fun showError() = show(errorView)

    fun showContent() = show(content)

    private fun show(target: View) {
        loadingView.visibility = if (target === loadingView) View.VISIBLE else View.GONE
        errorView.visibility = if (target === errorView) View.VISIBLE else View.GONE
        content.visibility = if (target === content) View.VISIBLE else View.INVISIBLE
    }
}
