/*
 * Clickable span that hands the owner's text between its offsets to a listener on tap, underlining
 * only when asked.
 */
package app.base.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ClickSpan(
    private val owner: HighlightBuilder,
    private val underline: Boolean,
    private val start: Int,
    private val end: Int,
    private val listener: HighlightBuilder.SpanClickListener) : ClickableSpan() {

    override fun onClick(widget: View) {
        // Read at click time, so later edits to the builder change the reported text.
        val keyStr: String = this.owner.builder.subSequence(this.start, this.end).toString()
        listener.onSpanClick(keyStr)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = this.underline
    }
}
