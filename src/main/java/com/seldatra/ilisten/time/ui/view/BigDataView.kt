/*
 * Shows listening statistics for one BigDataVO: a same-age sentence, a score with a rating bar,
 * one progress row per ratio and one BarChartView per bar-chart entry. Styled attributes read at
 * inflation decide the background, title visibility and optional text and line colors, where 0
 * means not set. bindData is the entry point: a null value swaps the sentence for an error text,
 * otherwise it fills the sentence and then rebuilds the ratio rows and the charts.
 */
package com.seldatra.ilisten.time.ui.view

import model.DetailStats as BigDataVO
import android.util.AttributeSet
import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.ilisten.time.R
import com.seldatra.ilisten.time.databinding.TimViewDetailBigdataBinding
import com.seldatra.ilisten.time.databinding.TimViewDetailBigdataPrecentBinding

class BigDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val binding: TimViewDetailBigdataBinding

    var textColor = 0

    init {
        binding = TimViewDetailBigdataBinding.inflate(LayoutInflater.from(context), this, true)

        context.obtainStyledAttributes(
            attrs,
            R.styleable.ListenBigDataView
        ).apply {
            val showBackground = getBoolean(R.styleable.ListenBigDataView_showBackground, true)
            val showTitle = getBoolean(R.styleable.ListenBigDataView_showTitle, true)
            // textColor stays 0 unless the attribute is given, and a color of 0 (fully
            // transparent) counts as not set, both here and in renderPercentages.
            textColor = getColor(R.styleable.ListenBigDataView_showTextColor, textColor)
            val lineColor = getColor(R.styleable.ListenBigDataView_showLineColor, 0)
            if (showBackground) {
                binding.root.setBackgroundResource(R.drawable.sty_bg_bigdata)
            } else {
                binding.root.background = null
            }
            binding.txtBigDataTitle.visibility = if (showTitle) VISIBLE else GONE
            if (textColor != 0) {
                binding.txtBigDataTitle.setTextColor(textColor)
                binding.txtSameAge.setTextColor(textColor)
                binding.txtError.setTextColor(textColor)
            }
            if (lineColor != 0) {
                binding.vLine.setBackgroundColor(lineColor)
            }
            // The TypedArray has to be recycled once its values are read.
            recycle()
        }
    }

    private fun renderBarCharts(vo: BigDataVO) {
        binding.fblBarChart.removeAllViews()

        if (vo.barCharts.isEmpty()) {
            // INVISIBLE keeps the divider's space while the chart area collapses.
            binding.vLine.visibility = INVISIBLE
            binding.fblBarChart.visibility = GONE
            return
        }

        binding.vLine.visibility = VISIBLE
        binding.fblBarChart.visibility = VISIBLE

        // Posting delays filling until after layout, so populateBarCharts can read the container's
        // measured width. The extra removeAllViews means that when several bindData calls queue
        // runnables, each one clears the charts of the one before, and the last one posted decides
        // what is shown.
        binding.fblBarChart.post {
            binding.fblBarChart.removeAllViews()
            populateBarCharts(vo)
        }
    }

    private fun populateBarCharts(vo: BigDataVO) {
        val barHeight = DensityUtils.dp2px(context, 75f)

        // Every chart takes the container's full measured width and a fixed height of 75 dp.
        val barWidth = binding.fblBarChart.width
        vo.barCharts.forEach { data ->
            val barChartView = BarChartView(context).apply {
                layoutParams = ConstraintLayout.LayoutParams(barWidth, barHeight)
            }
            barChartView.setData(data)
            binding.fblBarChart.addView(barChartView)
        }
    }

    private fun renderPercentages(vo: BigDataVO) {
        val rate = vo.score
        // Non-positive scores show the empty-comment text and hide the bar; positive ones show the
        // full value as text, while the rating bar gets it cut down by toInt.
        if (rate > 0) {
            binding.txtBigDataRate.text = rate.toString()
            binding.rbBigDataRate.progress = rate.toInt()
            binding.rbBigDataRate.visibility = VISIBLE
        } else {
            binding.txtBigDataRate.setText(R.string.tim_detail_comment_empty)
            binding.rbBigDataRate.visibility = GONE
        }

        binding.areaBigDataRadio.removeAllViews()

        // Rows are rebuilt on each call; second is multiplied by 100 and truncated, so 0.356
        // becomes progress 35.
        vo.ratios.forEach {
            val itemBinding =
                TimViewDetailBigdataPrecentBinding.inflate(LayoutInflater.from(context))
            if (textColor != 0) {
                itemBinding.ratioText.setTextColor(textColor)
            }
            val rateTxt = it.first
            itemBinding.ratioText.text = rateTxt

            itemBinding.progressRatio.progress = (it.second * 100).toInt()

            binding.areaBigDataRadio.addView(itemBinding.root)
        }
    }

    fun bindData(vo: BigDataVO?) {
        // tag keeps the last value passed in, null included.
        tag = vo

        // The early return skips the score, ratios and charts, so they keep what an earlier call
        // drew.
        if (vo == null) {
            binding.txtSameAge.visibility = GONE
            binding.txtError.visibility = VISIBLE
            return
        } else {
            binding.txtSameAge.visibility = VISIBLE
            binding.txtError.visibility = GONE
        }

        // sameAgeRate is multiplied by 100 and rounded, so 0.437 gives "44"; userType values 1 to
        // 4 pick a named user string, and any other value gets the fallback string.
        binding.txtSameAge.text =
            context.getString(
                R.string.tim_detail_same_age_listening,
                Math.round(vo.sameAgeRate * 100.0).toString(),
                context.getString(
                    when (vo.userType) {
                        1 -> R.string.tim_user_movie
                        2 -> R.string.tim_user_book
                        3 -> R.string.tim_user_game
                        4 -> R.string.tim_user_spot
                        else -> R.string.tim_user_other
                    }
                )
            )

        renderPercentages(vo)
        renderBarCharts(vo)
    }
}
