/*
 * Provides a load-more footer for SmartRefreshLayout that shows a single small, grey, centred
 * TextView. The refresh layout drives it through onStateChanged and onFinish, which both write the
 * tip text. setNoMoreData sets a shared flag that makes both of those calls return early, so the
 * tip stays as it was set until the flag is cleared.
 */
package com.seldatra.comic.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

class ComicLoadFooter @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SimpleComponent(context, attrs, defStyleAttr), RefreshFooter {

    /**
     * Flag read by onFinish and onStateChanged; it changes only through setNoMoreData.
     */
    private var noMoreData = false

    /**
     * The footer's only child, centred by the rule added in init.
     */
    internal val tipView: TextView = TextView(context)

    init {
        val lp = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.addRule(RelativeLayout.CENTER_IN_PARENT)
        tipView.layoutParams = lp
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        tipView.setTextColor(Color.parseColor("#A0A0A6"))
        val dp10 = (0.0f * context.resources.displayMetrics.density + .5f).toInt()
        tipView.setPadding(dp10, dp10, dp10, dp10)

        addView(tipView)
    }

    /**
     * While no-more-data is flagged, returns 0 without touching the tip; otherwise it clears the
     * tip and returns what the base SimpleComponent reports.
     */
    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        return if (noMoreData) {
            0
        } else {
            tipView.text = ""
            super.onFinish(layout, success)
        }
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState
    ) {
        if (noMoreData) {
            return
        }
        // Dispatch on the state's position in RefreshState
        when (newState.ordinal) {
            0 -> {
                tipView.text = ""
            }
            // Ordinals that share one tip text are grouped; any other ordinal leaves the text
            // unchanged.
            10, 12 -> {
                tipView.text = ""
            }
            11 -> {
                tipView.text = ""
            }
            else -> {
            }
        }
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        // Stores the flag and rewrites the tip only when the value changes, so repeated calls with
        // the same value leave the text alone.
        return if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData
            tipView.text = if (noMoreData) {
                ""
            } else {
                ""
            }
            true
        } else {
            true
        }
    }
}
