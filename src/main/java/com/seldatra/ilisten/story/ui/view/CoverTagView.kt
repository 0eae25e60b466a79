/*
 * Shows a small tag over a cover, either as a loaded image or as a text label, and styles it by an
 * integer style value. bindTag is the only entry point. It hides the whole view when there is
 * nothing to show, and uses the image when a URL is present. Otherwise it styles the text with
 * padding and a background drawable, while the image path shapes the rounded container instead.
 */
package com.seldatra.ilisten.story.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.common.util.DensityUtil
import app.image.loader.ImageRequest
import com.seldatra.android.widget.view.RoundLinearLayout
import com.seldatra.ilisten.story.R

class CoverTagView : FrameLayout {
    var tagTv: TextView
    var tagIv: ImageView
    var roundLayout: RoundLinearLayout
    /**
     * Converted to pixels once at construction, so every image bind reuses the same 8dp radius.
     */
    val radius = DensityUtil.dp(8f).toFloat()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    ) {
        // Inflates into this view as the parent, so the three findViewById lookups below resolve
        // inside the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.item_cover_tag_layout, this)

        tagTv = findViewById(R.id.tag_cover_tv)
        tagIv = findViewById(R.id.tag_cover_iv)
        roundLayout = findViewById(R.id.round_ll)
    }

    fun bindTag(url: String?, tagText: String?, tagStyle: Int) {
        // When both are empty there is nothing to draw, so the view becomes GONE and takes no
        // space; a later bind makes it VISIBLE again on the next line.
        if (url.isNullOrEmpty() && tagText.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // A non-empty URL wins over text: the text branch runs only when the URL is null or empty.
        if (url.isNullOrEmpty()) {
            tagIv.visibility = View.GONE
            tagTv.visibility = View.VISIBLE
            tagTv.text = tagText
            when (tagStyle) {
                1 -> {
                    setPadding(0, 0, 0, 0)
                    tagTv.background = ContextCompat.getDrawable(
                        context,
                        R.drawable.bg_tag_cover_left_top
                    )
                }

                // Styles 2 and 4 share the bottom background and a 2dp inset on every side. Style
                // values outside 1 to 4 leave the padding and background from any earlier bind in
                // place.
                2, 4 -> {
                    setPadding(
                        DensityUtil.dp(2f), DensityUtil.dp(2f), DensityUtil
                            .dp(2f), DensityUtil.dp(2f)
                    )
                    tagTv.background = ContextCompat.getDrawable(
                        context,
                        R.drawable.bg_tag_cover_bottom
                    )
                }

                3 -> {
                    setPadding(0, 0, 0, 0)
                    tagTv.background = ContextCompat.getDrawable(
                        context,

                        R.drawable.bg_tag_cover_right_top
                    )
                }

                else -> {}
            }
        } else {
            tagIv.visibility = View.VISIBLE
            tagTv.visibility = View.GONE
            ImageRequest.Builder(url).into(tagIv)
            // Padding is cleared here because an earlier text bind with style 2 or 4 may have left
            // a 2dp inset on this view.
            setPadding(0, 0, 0, 0)
            // Each known style sets the same radius but passes a different corner argument;
            // unknown styles keep the container's previous corner settings.
            when (tagStyle) {
                1 -> {
                    roundLayout.setRadius(radius)
                    roundLayout.setCorner(1)
                }

                2 -> {
                    roundLayout.setRadius(radius)
                    roundLayout.setCorner(4)
                }

                3 -> {
                    roundLayout.setRadius(radius)
                    roundLayout.setCorner(2)
                }

                4 -> {
                    roundLayout.setRadius(radius)
                    roundLayout.setCorner(8)
                }

                else -> {}
            }
        }
    }
}
