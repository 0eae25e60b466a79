/*
 * Turns a host view plus options into a hint controller for empty, failed or network states.
 * Builder fills a BuildVO whose defaults come from common resources; build creates a fresh
 * HintLayout on the host view's context, stores the VO, and picks NetworkHintView for the network
 * type and DefaultHintView for any other type. The returned controller is also kept in hintView.
 */
package com.seldatra.android.widget.hintlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import hintview.DefaultHintView
import hint.HintLayoutController
import hintview.NetworkHintView
import hint.RetryListener
import com.seldatra.android.common.R

class HintLayout : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Must be set before buildHintView, or reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var buildVO: BuildVO

    fun setBuildVO(vo: BuildVO) {
        buildVO = vo
    }

    /**
     * Only TYPE_NETWORK selects the network view; TYPE_EMPTY, TYPE_CUSTOM and the default
     * TYPE_FAILED all get DefaultHintView.
     */
    private fun buildHintView(): HintLayoutController {
        val hintLayoutController =
            if (buildVO.type == BuildVO.TYPE_NETWORK) NetworkHintView(this, buildVO)
            else DefaultHintView(this, buildVO)
        hintView = hintLayoutController
        return hintLayoutController
    }

    /**
     * Each setter changes the shared vo and returns the same Builder, so calls chain.
     */
    class Builder(val view: View) {
        private val context: Context = view.context

        lateinit var vo: BuildVO

        init {
            initVo()
        }

        private fun initVo() {
            // Icon order matters: slots 0, 1 and 2 line up with TYPE_EMPTY, TYPE_FAILED and
            // TYPE_NETWORK, which setDrawableAt uses as indexes.
            vo = BuildVO(
                container = view,
                drawableRes = mutableListOf(
                    R.drawable.wgt_hint_ic_empty,
                    R.drawable.wgt_hint_ic_error_failed,
                    R.drawable.wgt_hint_ic_error_network
                )
            )
        }

        /**
         * Each call makes a new HintLayout but shares the same vo, so later setter calls also
         * change earlier results.
         */
        fun build(): HintLayoutController {
            val hintLayout = HintLayout(context)
            hintLayout.setBuildVO(vo)
            return hintLayout.buildHintView()
        }

        /**
         * Copies the list before replacing one slot; an index outside 0 to 2 throws
         * IndexOutOfBoundsException.
         */
        fun setDrawableAt(index: Int, @DrawableRes drawableRes: Int): Builder {
            vo.drawableRes = vo.drawableRes.toMutableList().apply {
                this[index] = drawableRes
            }
            return this
        }

        //设置空 icon
        fun setEmptyIcon(@DrawableRes drawableRes: Int): Builder {
            this.setDrawableAt(BuildVO.TYPE_EMPTY, drawableRes)
            return this
        }

        //设置 Tips
        fun setTips(tips: String, failTips: String?): Builder {
            // A null failTips is stored as an empty string.
            vo.tips = Pair(tips, failTips ?: "")
            return this
        }

        //空默认文本
        fun setEmptyText(@StringRes tipsResId: Int, @StringRes btnResId: Int? = 0): Builder {
            // A null button resource becomes 0, the same as the default.
            vo.emptyRes = Pair(tipsResId, btnResId ?: 0)
            return this
        }

        //设置失败 Icon
        fun setFailedIcon(@DrawableRes drawableRes: Int): Builder {
            this.setDrawableAt(BuildVO.TYPE_FAILED, drawableRes)
            return this
        }

        //设置监听
        fun setListener(listener: RetryListener): Builder {
            vo.listener = listener
            return this
        }

        //引入一个可以当做布局
        fun setLayoutId(@LayoutRes resId: Int): Builder {
            vo.layoutId = resId
            return this
        }

        //设置类型
        fun setType(type: Int): Builder {
            vo.type = type
            return this
        }

        //使用网络样式
        fun useNetworkType(): Builder {
            return setType(BuildVO.TYPE_NETWORK)
        }
    }

    /**
     * Set by buildHintView; null until a controller has been built.
     */
    var hintView: HintLayoutController? = null

    /**
     * Holds every option; container is the host view passed to Builder.
     */
    data class BuildVO(
        val container: Any,
        var drawableRes: List<Int>
    ) {
        companion object {
            val TYPE_NONE: Int = -1 // 没有
            val TYPE_EMPTY: Int = 0 // 空状态
            val TYPE_FAILED: Int = 1 // 失败状态
            val TYPE_NETWORK: Int = 2 // 网络异常状态
            val TYPE_CUSTOM: Int = 9 // 自定义状态
        }

        var ratio: Float? = null

        /**
         * Defaults to the failed state when setType is never called.
         */
        var type: Int = TYPE_FAILED

        var tips: Pair<String, String>? = null

        var emptyRes: Pair<Int?, Int?> = Pair<Int?, Int?>(R.string.wgt_hint_error_empty, 0)

        var failedTips: Pair<String, String>? = null

        var failedRes: Pair<Int?, Int?> = Pair(R.string.wgt_hint_error_failed, R.string.wgt_hint_retry)

        var networkTips: Pair<String, String>? = null

        var networkRes: Pair<Int?, Int?> = Pair(R.string.wgt_hint_error_network, R.string.wgt_hint_retry)

        var listener: RetryListener? = null

        @LayoutRes
        var layoutId: Int? = null
    }
}
