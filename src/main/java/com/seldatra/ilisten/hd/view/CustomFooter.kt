/*
 * Supplies a pull-up load-more footer for the SmartRefreshLayout library that shows one centred
 * grey text label and rewrites it as the layout reports state changes and load results. The
 * noMoreData flag gates the other callbacks: once it is set, onFinish and onStateChanged leave the
 * label untouched, so the no-more-data text stays until setNoMoreData(false) is called.
 */
package com.seldatra.ilisten.hd.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.scwang.smart.refresh.layout.api.RefreshFooter as c_2
import com.scwang.smart.refresh.layout.api.RefreshLayout as f_2
import com.scwang.smart.refresh.layout.constant.RefreshState as b_2

class CustomFooter @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SimpleComponent(context, attrs, defStyleAttr), c_2 {

    private var noMoreData = false
    private val label = TextView(context)

    init {
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        label.layoutParams = params

        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        label.setTextColor(Color.parseColor("#A0A0A6"))
        val padding = dp2px(context, 16f)
        label.setPadding(padding, padding, padding, padding)
        addView(label)
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        // Only a real change rewrites the label, so repeated calls with the same value keep
        // whatever text onFinish last wrote.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData
            if (noMoreData) {
                label.text = "暂无更多"
            } else {
                label.text = "加载完成"
            }
            return true
        } else {
            return true
        }
    }

    override fun onFinish(layout: f_2, success: Boolean): Int {
        if (!this.noMoreData) {
            label.text = if (success) "加载完成" else "网络错误，上拉重试"
            // Otherwise 0 is returned instead of the superclass value, and the label keeps its
            // no-more-data text.
            return super.onFinish(layout, success)
        } else return 0
    }

    override fun onStateChanged(
        refreshLayout: f_2, oldState: b_2, newState: b_2
    ) {
        if (!this.noMoreData) {
            when (newState) {
                b_2.None -> {
                    label.text = "正在加载数据..."
                }
                b_2.Loading,
                b_2.LoadReleased,
                b_2.Refreshing -> {
                    label.text = "正在加载数据..."
                }
                else -> {}
            }
        }
    }

    private fun dp2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncation rounds to the nearest pixel: 16 dp at density 2.75 gives
        // 44.0 + 0.5 = 44.5, which becomes 44 px.
        return (dpValue * scale + 0.5f).toInt()
    }
}
