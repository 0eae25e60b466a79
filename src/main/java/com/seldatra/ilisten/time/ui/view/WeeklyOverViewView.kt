/*
 * Shows a weekly overview with a title, the block chart and one tinted tag per series, or an error
 * text when empty. bindDeferred posts the work so a layout pass can set measuredWidth first.
 */
package com.seldatra.ilisten.time.ui.view

import model.ResourceTypes
import L5.WeeklyOverview
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import com.seldatra.ilisten.time.R
import com.seldatra.ilisten.time.databinding.TimViewItemSerieBinding
import com.seldatra.ilisten.time.databinding.TimViewTimeOverviewWeeklyBinding

class WeeklyOverViewView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    @ColorInt
    var textColor = 0

    val binding = TimViewTimeOverviewWeeklyBinding.inflate(LayoutInflater.from(context), this, true)

    private val tintColor by lazy {
        ResourceTypes.typeColors(context, 178)
    }

    fun addTag(type: Int, title: String) {
        val layout = binding.flexSeries
        // Inflated with no parent and added to flexSeries later; its root is used as a TextView
        // for both the text and the drawable tint.
        val item = TimViewItemSerieBinding.inflate(LayoutInflater.from(context), null, false).root.apply {
            text = title
        }
        val tint = resolveTint(type)
        TextViewCompat.setCompoundDrawableTintList(item, ColorStateList.valueOf(tint))
        layout.addView(item)
    }

    // Falls back to the color of type 14, then to white
    fun resolveTint(type: Int): Int =
        tintColor[type] ?: tintColor[14] ?: Color.WHITE

    fun showEmpty() {
        binding.errorText.visibility = VISIBLE
    }

    fun bindOverview(v: WeeklyOverview) {
        // Hides the error text that showEmpty may have shown on an earlier bind.
        binding.errorText.visibility = GONE
        binding.titleText.text = v.title ?: ""

        // The chart width is the measured width minus both feed paddings; the callback replaces
        // the chart's layout params with ones of the reported size.
        binding.vWeekBlock.bindData(v.chartData(), this.measuredWidth
                - resources.getDimensionPixelSize(R.dimen.tim_time_feed_padding_left)
                - resources.getDimensionPixelSize(R.dimen.tim_time_feed_padding_right)) { w, h ->
            binding.vWeekBlock.layoutParams = LinearLayoutCompat.LayoutParams(w, h)
        }
        // Clears the old tags so that a rebind does not append duplicates.
        binding.flexSeries.removeAllViews()
        v.chartData().series().forEach {
            addTag(it.first, it.second)
        }
    }

    fun bindDeferred(v: WeeklyOverview?) {
        post {
            // A null overview, or one with no items, only shows the error text and leaves the
            // earlier content in place.
            if (v == null || v.items().isEmpty()) {
                showEmpty()
            } else {
                bindOverview(v)
            }
        }
    }
}
