/*
 * Shows a title chip with a trailing icon above up to three cover images that are positioned
 * through ConstraintLayout ratios and biases, or a placeholder when there are no covers. bindData
 * drives everything: it applies the image aspect and horizontal positions first, then styles the
 * title, then binds the covers.
 */
package com.seldatra.ilisten.mine.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.imageview.ShapeableImageView
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.ilisten.base.utils.ImageLoader
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.databinding.MineViewUserTopBinding
import model.UserTop

class UserTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * ConstraintLayout.
     */
    val binding = MineViewUserTopBinding.inflate(LayoutInflater.from(context),this, true)

    private val avatarViews: Array<ShapeableImageView> =
        arrayOf(binding.cover1Image, binding.cover2Image, binding.cover3Image)
    private val rectRatio = "38:54"
    private val squareRatio = "54:54"
    /**
     * Horizontal bias for each cover index, placing the three covers at the left, slightly right
     * of centre and at the right.
     */
    private val biases = arrayOf(0f, 0.588f, 1f)
    var textColor  = 0


    /**
     * The radius is given in dp and converted to pixels before it is applied.
     */
    private fun createBackground(context: Context, color: Int, radius: Float): GradientDrawable {
        return GradientDrawable().apply {
            cornerRadius = DensityUtils.dpToPx(context, radius).toFloat()
            setColor(color)
        }
    }

    private fun bindAvatars(data: UserTop?) {
        // 先全部隐藏
        avatarViews.forEach { it.visibility = View.GONE }

        val urls = data?.coverUrls
        if (urls.isNullOrEmpty()) {
            val defaultView = binding.defaultView
            defaultView.background = resources.getDrawable(R.drawable.min_bg_like_best_item)
            defaultView.visibility = View.VISIBLE
            return
        }
        binding.defaultView.visibility = View.GONE
        // URLs beyond the third are ignored, because getOrNull returns null past the end of the
        // array.
        urls.forEachIndexed { index, url ->
            avatarViews.getOrNull(index)?.let { view ->
                ImageLoader.loadImage(
                    view,
                    url,
                    R.drawable.cmm_shape_rect_default,
                )
                view.visibility = View.VISIBLE
            }
        }
    }

    fun bindData(data: UserTop?) {
        // 根据不同的 形状 进行布局
        applyRatioStyle(data?.style)
        // 标题文字
        binding.titleText.text = (data?.title ?: "") + "•"
        // The chip has a fixed colour and 3 dp corners; a null title still shows the "•" suffix.
        val bg = createBackground(context, Color.parseColor("#FE7058"), 3f)
        binding.titleText.background = bg

        // 标题可选的图标
        val top = ContextCompat.getDrawable(context, R.drawable.min_ic_top)
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here to 70%
        // of its minimum size; the padding that follows is in raw pixels.
        top?.setBounds(0, 0, (0.7f * top.minimumWidth).toInt(), (0.7f * top.minimumHeight).toInt())
        binding.titleText.setCompoundDrawables(null,null,top, null)
        binding.titleText.setPadding(10,2,10,2)

        binding.titleText.setTypeface(null, Typeface.NORMAL)
        binding.titleText.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            8f
        )

        bindAvatars(data)

    }

    private fun applyRatioStyle(style: String?) {
        // Any style other than "square", null included, gets the taller 38:54 ratio.
        val ratio = if (style == "square") squareRatio else rectRatio
        avatarViews.forEachIndexed { index, view ->
            val lp = view.layoutParams as LayoutParams

            lp.dimensionRatio = ratio
            // The cast requires every cover's layout params to be ConstraintLayout ones; an index
            // past the biases array falls back to 0.
            lp.horizontalBias = biases.getOrNull(index) ?: 0f
        }
    }


}
