/*
 * Implements HintLayoutController by laying a HintLayout over the builder's container view and
 * switching which of its children shows: a built-in panel (icon, title, description, retry
 * button), a progress bar, or a custom or inflated view. The panel and progress bar are added once
 * and stay; any other child counts as a custom view and is removed before the next hint. On first
 * show, attach() puts the hint layout into the view tree, and showHint() then hides the container
 * and shows the hint; showContent() reverses this. Hint texts come from the builder's tips first,
 * then from its string resources.
 */
package hintview

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.seldatra.android.widget.hintlayout.HintLayout
import hint.HintLayoutController

/**
 * The hint laid over the container view: an icon, a text and a retry button, or a progress bar
 * while loading (or the builder's layout, where one is set). The container is hidden while a hint shows, and shown again by showContent.
 */
open class DefaultHintView(
    protected val hintLayout: HintLayout,
    protected val vo: HintLayout.BuildVO
) : HintLayoutController {

    private val context = hintLayout.context
    /**
     * Null when vo.container is not a View; attach() then adds nothing and no container visibility
     * is changed.
     */
    private val container: View? = vo.container as? View

    private val icon = ImageView(context)
    private val title = TextView(context).apply { gravity = Gravity.CENTER }
    private val desc = TextView(context).apply { gravity = Gravity.CENTER }
    private val button = Button(context)
    private val progress = ProgressBar(context)
    private val panel = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        addView(icon)
        addView(title)
        addView(desc)
        addView(button)
    }

    init {
        // The panel and progress bar are the permanent children that every clearing loop below
        // keeps.
        hintLayout.addView(panel, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        hintLayout.addView(progress, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // The button is shown only when vo.listener is set (see showPanel), so this call has a
        // listener to reach.
        button.setOnClickListener { vo.listener?.onRetry() }
        // Hidden until the first show call.
        hintLayout.visibility = View.GONE
    }

    /** Puts the hint layout beside the container, in the same place, on first use. */
    private fun attach() {
        // Returns if the hint layout already has a parent, so it is inserted at most once.
        if (hintLayout.parent != null) return
        val c = container ?: return
        val parent = c.parent as? ViewGroup
        // A container with no parent gets the hint layout inside it, filling it; showHint() then
        // leaves that container visible because it hosts the hint.
        if (c is ViewGroup && parent == null) {
            c.addView(hintLayout, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        } else if (parent != null) {
            // Its own params: in a ConstraintLayout shared params would share one constraint widget.
            val params = if (parent is ConstraintLayout) ConstraintLayout.LayoutParams(0, 0).apply {
                startToStart = c.id; endToEnd = c.id; topToTop = c.id; bottomToBottom = c.id
            } else c.layoutParams
            // Index + 1 places the hint layout right after the container, so it draws on top.
            // Outside a ConstraintLayout it reuses the container's own params object.
            parent.addView(hintLayout, parent.indexOfChild(c) + 1, params)
        }
    }

    private fun showHint(showContainer: Boolean = false) {
        attach()
        // INVISIBLE rather than GONE keeps the container's space, which the ConstraintLayout
        // constraints from attach() are tied to.
        container?.let { if (it !== hintLayout.parent) it.visibility = if (showContainer) View.VISIBLE else View.INVISIBLE }
        hintLayout.visibility = View.VISIBLE
    }

    private fun showPanel(iconRes: Int?, text: String?, detail: String?, buttonText: String?) {
        // Walks backwards so that removing at index i does not shift children that are still to be
        // checked.
        for (i in hintLayout.childCount - 1 downTo 0) {
            val child = hintLayout.getChildAt(i)
            if (child !== panel && child !== progress) hintLayout.removeViewAt(i)
        }
        progress.visibility = View.GONE
        panel.visibility = View.VISIBLE
        // Clears the click listener that the showEmpty overload with onClick may have left.
        panel.setOnClickListener(null)
        if (iconRes != null && iconRes != 0) {
            icon.setImageResource(iconRes)
            icon.visibility = View.VISIBLE
        } else {
            icon.visibility = View.GONE
        }
        title.text = text
        title.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        desc.text = detail
        desc.visibility = if (detail.isNullOrEmpty()) View.GONE else View.VISIBLE
        button.text = buttonText
        // Without a retry listener, the button stays hidden even when it has a text.
        button.visibility = if (buttonText.isNullOrEmpty() || vo.listener == null) View.GONE else View.VISIBLE
        showHint()
    }

    /**
     * A null or 0 resource gives null, which hides the matching title, description or button.
     */
    private fun string(res: Int?): String? = if (res == null || res == 0) null else context.getString(res)

    private fun showView(view: View) {
        for (i in hintLayout.childCount - 1 downTo 0) {
            val child = hintLayout.getChildAt(i)
            if (child !== panel && child !== progress) hintLayout.removeViewAt(i)
        }
        panel.visibility = View.GONE
        progress.visibility = View.GONE
        (view.parent as? ViewGroup)?.removeView(view)
        hintLayout.addView(view, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        showHint()
    }

    override fun showContent() {
        hintLayout.visibility = View.GONE
        container?.visibility = View.VISIBLE
    }

    override fun showLoading() {
        // With a builder layout, loading shows that layout, inflated anew on each call, instead of
        // the progress bar.
        vo.layoutId?.let { showView(LayoutInflater.from(context).inflate(it, hintLayout, false)); return }
        for (i in hintLayout.childCount - 1 downTo 0) {
            val child = hintLayout.getChildAt(i)
            if (child !== panel && child !== progress) hintLayout.removeViewAt(i)
        }
        panel.visibility = View.GONE
        progress.visibility = View.VISIBLE
        showHint()
    }

    override fun hideLoading() {
        progress.visibility = View.GONE
        // A panel hint such as a failure stays up, while a bare progress bar or a custom view
        // gives way to the content.
        if (panel.visibility != View.VISIBLE) showContent()
    }

    override fun showEmpty() {
        val tips = vo.tips
        // drawableRes is indexed by hint type; a missing entry gives no icon. The tips' first text
        // replaces the empty string resource.
        showPanel(vo.drawableRes.getOrNull(HintLayout.BuildVO.TYPE_EMPTY),
            tips?.first ?: string(vo.emptyRes.first), null, string(vo.emptyRes.second))
    }

    override fun showEmpty(icon: Int, title: String?, desc: String?) {
        showPanel(icon, title, desc, null)
    }

    override fun showEmpty(icon: Int, title: String?, desc: String?, onClick: () -> Unit) {
        showPanel(icon, title, desc, null)
        panel.setOnClickListener { onClick() }
    }

    override fun showEmpty(view: View) = showView(view)

    override fun showCustom(view: View) = showView(view)

    override fun showFailed() {
        // Without failedTips, the tips' second text becomes the title, and the description "" is
        // hidden.
        val tips = vo.failedTips ?: vo.tips?.let { Pair(it.second, "") }
        showPanel(vo.drawableRes.getOrNull(HintLayout.BuildVO.TYPE_FAILED),
            tips?.first ?: string(vo.failedRes.first), tips?.second, string(vo.failedRes.second))
    }

    override fun showFailed(retry: Boolean, network: Boolean) {
        if (network) showNetwork() else showFailed()
        // Runs after the panel is set up, so it overrides the button visibility that showPanel
        // chose.
        if (!retry) button.visibility = View.GONE
    }

    protected fun showNetwork() {
        val tips = vo.networkTips
        showPanel(vo.drawableRes.getOrNull(HintLayout.BuildVO.TYPE_NETWORK),
            tips?.first ?: string(vo.networkRes.first), tips?.second, string(vo.networkRes.second))
    }

    override fun showError() = showFailed()

    override fun show() {
        // Any type other than empty, network or none shows the failure hint.
        when (vo.type) {
            HintLayout.BuildVO.TYPE_EMPTY -> showEmpty()
            HintLayout.BuildVO.TYPE_NETWORK -> showNetwork()
            HintLayout.BuildVO.TYPE_NONE -> showContent()
            else -> showFailed()
        }
    }

    override fun hide() = showContent()

    override fun hideHint() = showContent()
}
