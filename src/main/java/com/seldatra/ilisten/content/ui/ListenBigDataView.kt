/*
 * Custom layout that shows listening-statistics data: a tag image, a same-age percentage line and
 * one progress row per ratio entry. Styled attributes read in init decide the background, the
 * title's visibility and optional text and divider colors. bindData fills or clears the content on
 * each call, reusing the textColor from init for every ratio row it inflates.
 */
package com.seldatra.ilisten.content.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.seldatra.ilisten.base.utils.ImageLoader
import com.seldatra.ilisten.content.R
import com.seldatra.ilisten.content.databinding.StoryIncludeDetailBigdataBinding
import com.seldatra.ilisten.content.databinding.StoryIncludeDetailBigdataPrecentBinding
import model.BigDataInfo

class ListenBigDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val binding = StoryIncludeDetailBigdataBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * 0 equals Color.TRANSPARENT, so when the attribute is absent no text color is applied
     * anywhere.
     */
    var textColor: Int = 0
    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ListenBigDataView)
        val showBackground = ta.getBoolean(R.styleable.ListenBigDataView_showBackground, true)
        val showTitle = ta.getBoolean(R.styleable.ListenBigDataView_showTitle, true)
        textColor = ta.getColor(R.styleable.ListenBigDataView_showTextColor, textColor)
        val lineColor = ta.getColor(R.styleable.ListenBigDataView_showLineColor, Color.TRANSPARENT)
        if (showBackground) {
            binding.root.setBackgroundResource(R.drawable.sty_bg_bigdata)
        } else {
            binding.root.background = null
        }
        binding.txtBigDataTitle.visibility = if (showTitle) View.VISIBLE else View.GONE
        // Transparent serves as the not-set marker, so a truly transparent text or line color
        // cannot be applied.
        if (textColor != Color.TRANSPARENT) {
            binding.txtBigDataTitle.setTextColor(textColor)
            binding.txtSameAge.setTextColor(textColor)
            binding.txtError.setTextColor(textColor)
        }
        if (lineColor != Color.TRANSPARENT) {
            binding.vLine.setBackgroundColor(lineColor)
        }
        ta.recycle()
    }

    fun bindData(data: BigDataInfo?) {
        // The bound item, or null, is kept as the view's tag so callers can read it back.
        tag = data

        // Null shows the error text and clears the previous image, label and rows, so a reused
        // view shows no stale data.
        if (data == null) {
            binding.txtError.visibility = View.VISIBLE
            binding.imgBigDataTag.setImageDrawable(null)
            binding.txtSameAge.text = ""
            binding.areaBigDataRadio.removeAllViews()
        } else {
            binding.txtError.visibility = View.GONE

            // 标签图标
            ImageLoader.loadImage(binding.imgBigDataTag, data.tagImage)
            // sameAgeRatio is a fraction turned into a truncated percent: 0.456 becomes 45, and
            // anything below 0.01 becomes 0 and blanks the label.
            val ratio = (data.sameAgeRatio * 100).toInt()
            if (ratio <= 0) {
                binding.txtSameAge.text = ""
            } else {
                binding.txtSameAge.text = context.getString(R.string.story_detail_same_age_listening,
                    ratio.toString())
            }

            // 占比列表
            binding.areaBigDataRadio.removeAllViews()
            for (pair in data.ratios) {
                val item = StoryIncludeDetailBigdataPrecentBinding.inflate(LayoutInflater.from(context))
                if (textColor != Color.TRANSPARENT) {
                    item.txtRatio.setTextColor(textColor)
                }
                item.txtRatio.text = pair.first
                // Each pair holds a label and then a fraction, so 0.3 sets the progress to 30.
                item.prbRatio.progress = (pair.second * 100).toInt()
                binding.areaBigDataRadio.addView(item.root)
            }
        }
    }

    /**
     * Only the more-terminal control gets this listener, and bindData never changes it.
     */
    fun setMoreTerminalListener(v: OnClickListener) {
        binding.moreTerminal.setOnClickListener(v)
    }
}
