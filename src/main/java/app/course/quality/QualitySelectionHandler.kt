/*
 * Applies a quality picked in the selector. It hides the dialog and panel and sets the label text.
 * When the value differs from the stored one, it asks the switch listener for the matching media.
 * It then stores the value and reports the pick as handled.
 */
package app.course.quality

import com.seldatra.android.course.view.QualityControlView
import com.seldatra.android.course.view.QualitySelectorAdapter

class QualitySelectionHandler(private val control: QualityControlView) : QualitySelectorAdapter.QualityFilter {
    override fun accept(quality: Int): Boolean {
        // 隐藏相关视图
        control.clarityDialog?.dismiss()
        control.host.panel.hide()
        control.host.panel.onHidden()

        // 更新清晰度文字显示
        control.qualityText?.let { qualityText ->
            qualityText.text = when (quality) {
                480 -> "标清"
                720 -> "高清"
                else -> "超清"
            }
        }

        // 处理视频切换
        control.let { control ->
            val currentSelectedIndex = control.selectedIndex
            if (currentSelectedIndex == null || quality != currentSelectedIndex) {
                control.qualitySwitchListener?.let { listener ->
                    // 查找目标清晰度的视频并通知切换
                    val targetMedia = control.qualities!!.find { media -> media.quality == quality }
                    listener.onQualitySwitched(targetMedia)
                }
            }
        }

        // 记录当前选中的清晰度
        control.selectedIndex = quality
        return true
    }
}
