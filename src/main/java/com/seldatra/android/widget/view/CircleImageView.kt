/*
 * Clips the image to a circle centred in the view before the image view draws it.
 */
package com.seldatra.android.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image drawn inside the largest circle that fits the view (avatars). */
class CircleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {
    private val clip = Path()

    override fun onDraw(canvas: Canvas) {
        clip.reset()
        // Rebuilt on each draw so size changes apply; e.g. a 200 by 100 view gets radius 50
        // centred at (100, 50).
        clip.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restore()
    }
}
