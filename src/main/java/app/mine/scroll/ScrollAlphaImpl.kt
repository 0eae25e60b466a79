/*
 * Maps scroll distance to an opacity and paints it as a top-to-bottom gradient on a view's
 * background, fading from the given color at the top to transparent at the bottom. The caller
 * passes each scroll delta, and the running total kept in overallXScroll drives the alpha.
 */
package app.mine.scroll

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.View
import java.util.Locale
import kotlin.math.roundToInt

/**
 * 滚动距离到渐变alpha值的转换实现
 * @param maxScrollDistance 渐变的最大滚动距离
 */
class ScrollAlphaImpl(private val maxScrollDistance: Int) {
    /**
     * 累计滚动距离
     */
    var overallXScroll: Float = 0f

    /**
     * 渐变效果
     */
    fun applyScrollAlpha(dy: Int, r: Boolean, v: View?, defaultColor: String) {
        // When r is true the delta is added to the running total; otherwise the total is reset to
        // this delta alone.
        overallXScroll = if (r) overallXScroll + dy else dy.toFloat()
        Log.e("ScrollImpl", "overallXScroll :" + overallXScroll + "---" + "dy :" + dy)
        //将滚动距离转化为alpha
        var alpha = when {
            // With maxScrollDistance 200, a total of 50 gives 0.25 and 300 clamps to 1; a zero
            // maximum never divides, because positive totals then fall through to 1.
            overallXScroll <= 0 -> 0F
            overallXScroll <= maxScrollDistance -> overallXScroll / maxScrollDistance
            else -> 1F
        }

        v?.let {
            // A gradient is created only when the view has no background; an existing background
            // must already be a GradientDrawable or the cast below throws.
            if (v.background == null) {
                val gradientDrawable =
                    GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        gradientType = GradientDrawable.LINEAR_GRADIENT
                        orientation =
                            GradientDrawable.Orientation.TOP_BOTTOM
                        colors = intArrayOf(0, 0)
                    }
                v.background = gradientDrawable
            }
            val gradientDrawable = v.background as GradientDrawable

            //顶部向下，颜色渐变 -- 出现
            val startColor = intArrayOf(
                Integer.toHexString(alpha.times(255).roundToInt()).uppercase(Locale.ROOT)
                    .let { t -> if (t.length == 1) "0$t" else t }
                    .let { t -> StringBuilder(defaultColor).insert(1, t).toString() }
                    .let { t ->
                        try {
                            Color.parseColor(t)
                        } catch (e: Exception) {
                            0
                        }
                    },
                0
            )
            gradientDrawable.colors = startColor

        }

    }
}
