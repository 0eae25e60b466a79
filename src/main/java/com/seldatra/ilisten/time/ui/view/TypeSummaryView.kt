/*
 * Shows a summary card with a title, a count capped at "999+", and up to four cover images
 * arranged by the summary's style. bind sets the texts, then applyStyle reshapes the cover slots,
 * then bindImages fills them. This order matters because applyStyle can unhide the fourth slot,
 * while bindImages hides every slot first and reshows only the ones it loads. With no items, a
 * default placeholder is shown instead.
 */
package com.seldatra.ilisten.time.ui.view

import model.SummaryItem as TypeSummary
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.seldatra.ilisten.base.utils.ImageLoader
import com.seldatra.ilisten.time.R
import com.seldatra.ilisten.time.databinding.TimViewTypeSummaryBinding

class TypeSummaryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    @ColorInt
    var textColor: Int = 0

    val binding: TimViewTypeSummaryBinding =
        TimViewTypeSummaryBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Fixed order of the cover slots; slot i receives summary item i and uses entry i of
     * biasValues.
     */
    private val imageViews = arrayOf(
        binding.ivCover1, binding.ivCover2, binding.ivCover3, binding.ivCover4
    )

    private val ratioTall = "38:54"
    private val ratioSquare = "54:54"
    /**
     * Horizontal bias for each slot index; the fourth slot has no entry, so getOrElse gives it 0.
     */
    private val biasValues = arrayOf(0f, 0.588f, 1f)

    private fun applyStyle(s: String?) {
        if (s == "S") {
            // Square style shows only the first three covers
            imageViews.forEachIndexed { i, v ->
                if (i >= 3) {
                    v.visibility = GONE
                } else {
                    (v.layoutParams as LayoutParams).apply {
                        dimensionRatio = ratioSquare
                        horizontalBias = biasValues.getOrElse(i) { 0f }
                    }
                }
            }
        } else {
            imageViews.forEachIndexed { i, v ->
                if (i >= 3) {
                    v.visibility = View.VISIBLE
                }
                (v.layoutParams as LayoutParams).apply {
                    dimensionRatio = ratioTall
                    horizontalBias = biasValues.getOrElse(i) { 0f }
                }
            }
        }
    }

    fun bindImages(summary: TypeSummary?) {
        imageViews.forEach { it.visibility = GONE }
        val images = summary?.items()
        if (images.isNullOrEmpty()) {
            binding.ivDef.background = resources.getDrawable(R.drawable.tim_bg_summary_item)
            binding.ivDef.visibility = VISIBLE
        } else {
            binding.ivDef.visibility = GONE
            for ((i, item) in images.withIndex()) {
                // Slot i gets item i, and items past the fourth find no slot; under style "S" the
                // fourth slot is skipped, so it stays hidden.
                imageViews.getOrNull(i)?.takeIf { i < 3 || summary?.style() != "S" }?.let {
                    ImageLoader.load(it, item.coverUrl(), R.drawable.tim_shape_bg_summary_cover_default)
                    it.visibility = VISIBLE
                }
            }
        }
    }

    fun bind(summary: TypeSummary?) {
        binding.txtSmyTitle.text = summary?.title() ?: ""
        // Example: a count of 1200 shows "999+", 42 shows "42", and a null summary leaves the text
        // blank.
        binding.txtSmyMore.text = summary?.let { if (it.count() > 999) "999+" else it.count().toString() } ?: ""

        applyStyle(summary?.style())
        bindImages(summary)
    }
}
