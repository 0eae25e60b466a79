/*
 * Bottom sheet for editing a chapter's reading mode and auto-buy flag. bind must be called before
 * the sheet is used. It stores the given ChapterBody as sourceVO and vo.copy() as settingVO, wires
 * the radio group and toggle to write into settingVO, and reports status 1. On dismiss, onChanged
 * receives settingVO when it differs from sourceVO; closing by the button or by cancel reports
 * status 0.
 */
package com.seldatra.comic.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.view.children
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.common.utils.ViewUtils
import com.seldatra.comic.R
import com.seldatra.comic.databinding.ComicDialogReadingSettingBinding
import com.seldatra.comic.vo.ChapterBody
import com.seldatra.ilisten.base.R as BaseR
import app.common.util.DeviceUtils

class ComicReadingSettingDialog(
    context: Context,
    val fullScreen: Boolean,
    val onChanged: (vo: ChapterBody) -> Unit,
    val onStatusChangedListener: (status: Int) -> Unit
) : BottomSheetDialog(
    context,
    if (fullScreen) BaseR.style.AppTheme_BottomSheetDialog_FullScreen else BaseR.style.AppTheme_BottomSheetDialog
) {

    val binding: ComicDialogReadingSettingBinding =
        ComicDialogReadingSettingBinding.inflate(LayoutInflater.from(context))

    /**
     * Both are lateinit, so reading either one before bind throws, and that includes reads from
     * the listeners.
     */
    lateinit var sourceVO: ChapterBody //原始 设置值
    lateinit var settingVO: ChapterBody //当前 设置值

    init {
        binding.btnTipsClose.setOnClickListener {
            dismiss()
            // The button dismisses rather than cancels, so the cancel listener does not fire and
            // status 0 is sent here instead.
            onStatusChangedListener(0)
        }
        setContentView(binding.root)

        this.setOnCancelListener {
            onStatusChangedListener(0)
        }
    }

    private fun updatePeekHeight() {
        // Peek height is half the screen height, e.g. 2400 px gives 1200.
        val height = DensityUtils.getScreenSize(context).y * 0.5
        behavior.peekHeight = height.toInt()
    }

    /**
     * 绑定 阅读模式 设置项
     * 1-上下连读 2-左右翻页 3-上下翻页
     */
    fun bindReadingMode(readingMode: Int) {
        // Maps mode to radio index as 2 to 0, 1 to 1 and anything else to 2. The listener maps
        // back 0 to 2, 1 to 1 and any other index to 3, so mode 3 round-trips while an unknown
        // mode comes back as 3.
        val selectedIndex = when (readingMode) {
            1 -> 1
            2 -> 0
            //DEF
            else -> 2
        }

        binding.rgpPageMode.let {
            for (i in 0 until binding.rgpPageMode.childCount) {
                val v = binding.rgpPageMode.getChildAt(i)
                if (v is RadioButton) {
                    val enable = i == selectedIndex
                    if (enable) {
                        v.isChecked = true
                    }
                    // Only the selected button stays enabled; every other RadioButton in the group
                    // is disabled.
                    v.isEnabled = enable
                }
            }

            it.setOnCheckedChangeListener { group, checkedId ->
                val index = group.children.indexOfFirst { it.id == checkedId }
                settingVO.readingMode = when (index) {
                    //左右翻页
                    0 -> 2
                    //上下连读
                    1 -> 1
                    //上下翻页
                    else -> 3
                }
            }
        }
    }

    /**
     * Binds the auto-buy toggle to settingVO.autoBuy.
     */
    fun bindFullScreen(autoBuy: Boolean) {
        binding.tglAutoBuy.let {
            it.isChecked = autoBuy
            it.setOnCheckedChangeListener { compoundButton, isChecked ->
                settingVO.autoBuy = isChecked
            }
        }
    }

    fun bind(vo: ChapterBody) {
        updatePeekHeight()
        ViewUtils.applyWindowMode(this, fullScreen)
        // Compared with !=, so onChanged fires only when settingVO is not equal to sourceVO.
        setOnDismissListener {
            if (sourceVO != settingVO) {
                onChanged(settingVO)
            }
        }

        this.sourceVO = vo
        this.settingVO = vo.copy()
        // Checked states are set before each listener is attached, so binding by itself does not
        // change settingVO.
        bindReadingMode(settingVO.readingMode)

        bindFullScreen(settingVO.autoBuy)

        onStatusChangedListener(1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isTablet = DeviceUtils.isPad(context)
        if (isTablet) {
            //按自定义的宽度展示
            window?.let { window ->
                //设置宽度
                val maxWidth =
                    window.context.resources.getDimensionPixelOffset(R.dimen.comic_reading_quick_area_tools_max_width)
                window.setLayout(maxWidth, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }
}
