/*
 * A status view built on the smartrefresh InternalAbstract that shows one centered grey 16sp text
 * line and rewrites it as the layout calls in. Method a sets the loading text on certain states, e
 * sets a success or failure text and takes its return value from the superclass, and c switches
 * between the no-more-data and finished texts. Once c turns noMoreData on, a and e leave the text
 * alone until c turns it off again.
 */
package com.seldatra.ilisten.base.header

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.scwang.smartrefresh.layout.internal.InternalAbstract

import g.n.a.a.c.e
import g.n.a.a.c.i
import g.n.a.a.d.b

class CustomFooter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : InternalAbstract(context, attrs, defStyleAttr), e {
    val statusText = TextView(context)
    private var noMoreData = false

    init {
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        statusText.layoutParams = layoutParams

        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        statusText.setTextColor(Color.parseColor("#A0A0A6"))

        // Converts 16dp to pixels, rounding to the nearest whole pixel: density 2.0 gives 32.5,
        // truncated to 32; density 1.5 gives 24.5, truncated to 24.
        val dp16 = (context.resources.displayMetrics.density * 16.0f + 0.5f).toInt()

        statusText.setPadding(dp16, dp16, dp16, dp16)
        addView(statusText)
    }

    override fun a(refreshLayout: i, oldState: b, newState: b) {
        // While no-more-data is on, state changes must not overwrite the text that c set.
        if (noMoreData) return
        // 按状态的序号切换提示文字
        when (newState.ordinal) {
            // Ordinals 0, 10, 11 and 12 all show the same loading text; any other state keeps the
            // current text.
            10, 12 -> {
                statusText.text = "正在加载数据..."
            }
            11 -> {
                statusText.text = "正在加载数据..."
            }
            0 -> {
                statusText.text = "正在加载数据..."
            }
            else -> {
            }
        }
    }

    override fun c(noMoreData: Boolean): Boolean {
        // The text changes only when the flag flips, so repeated calls with the same value do
        // nothing; the result is true either way.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData
            if (noMoreData) {
                statusText.text = "暂无更多"
            } else {
                statusText.text = "加载完成"
            }
        }
        return true
    }

    override fun e(refreshLayout: i, success: Boolean): Int {
        // Returns 0 and keeps the no-more-data text; otherwise the result comes from the
        // superclass after the text is set.
        if (noMoreData) return 0
        statusText.text = if (success) "加载完成" else "网络错误，上拉重试"
        return super.e(refreshLayout, success)
    }
}
