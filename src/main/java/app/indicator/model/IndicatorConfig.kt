/*
 * Holds the mutable settings that the indicator drawers read on every draw. selectedSize and
 * spacing copy itemSize once at construction, so later itemSize changes leave them as they were.
 */
package app.indicator.model

import android.graphics.Color
import app.indicator.util.DensityUtils

class IndicatorConfig {

    // 正常状态颜色
    internal var normalColor = Color.parseColor("#8C18171C")

    // 选择状态颜色
    internal var selectedColor = Color.parseColor("#8C6C6D72")

    // 正常尺寸
    internal var itemSize = DensityUtils.dpToPx(8f).toFloat()

    // 选中尺寸
    internal var selectedSize = itemSize

    // 间隔
    var spacing = itemSize

    // 点个数
    var count = 0

    // 动画类型
    var animationType = 0

    // 当前位置
    var currentPosition = 0

    // 动画进度
    var progress = 0f

    var indicatorStyle = 0

    /**
     * A positive customRadius wins; otherwise half of itemSize, so 4 for an 8 px dot.
     */
    internal fun getCustomRadius(): Float {
        return if (customRadius > 0) customRadius else itemSize / 2
    }

    var customRadius = 0f

}
