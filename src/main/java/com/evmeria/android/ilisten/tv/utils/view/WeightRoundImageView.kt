/*
 * Draws an image view with rounded corners, an optional outline, and an optional overlay drawable
 * across its lower part. onMeasure rebuilds, for the measured size, a path of corner wedges and a
 * rounded outline path. onSizeChanged fixes the rectangle the overlay fills. onDraw paints into an
 * offscreen layer in a set order: first the image, then the overlay and outline, which use
 * SRC_ATOP so they only land on pixels already drawn, and last the wedges, which use CLEAR to cut
 * the corners away.
 */
package com.evmeria.android.ilisten.tv.utils.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.evmeria.android.ilisten.tv.R
import com.seldatra.android.widget.view.WeightImageView

class WeightRoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WeightImageView(context, attrs, defStyleAttr) {

    /**
     * Erases wherever it paints; it is used only for the corner wedges.
     */
    private val maskPaint: Paint
    private val strokePaint: Paint
    private val bitmapPaint: Paint
    private var cornerRadius: Float = 0.toFloat()
    private var strokeEnabled = true
    private val maskPath = Path()
    private val borderPath = Path()
    private var backgroundColor = 0
    private var placeholder: Drawable? = null
    lateinit var dstRect :RectF

    init {

        maskPaint = Paint().apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.FILL
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        strokePaint = Paint().apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeWidth = 5.5f
            // SRC_ATOP keeps the outline only where the layer already holds image pixels, so it
            // does not show over transparent areas.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
            color = ContextCompat.getColor(context,R.color.color_stroke_gray_light)
        }

        bitmapPaint = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        }

        // Attributes are read by index: 0 is the corner radius in pixels, 1 the stroke flag, 2 the
        // background color and 3 the overlay drawable.
        val a = context.obtainStyledAttributes(attrs, R.styleable.WeightRoundImageView)
        if (a != null) {
            cornerRadius = a.getDimensionPixelSize(0, 0).toFloat()
            // The default here is false, so the field's initial true lasts only until this runs;
            // strokes stay off unless the attribute or setStroke turns them on.
            strokeEnabled = a.getBoolean(1, false)
            backgroundColor = a.getColor(2, 0)
            placeholder = a.getDrawable(3)
            a.recycle()
        }
    }

    fun setStroke(stroke: Boolean) {
        this.strokeEnabled = stroke
        // A redraw is needed because the flag is read only in onDraw.
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val w = measuredWidth.toFloat()
        val h = measuredHeight.toFloat()

        //左上
        maskPath.reset()
        // Each corner adds a closed wedge between the corner point and the curve. With radius 16,
        // the top-left wedge runs from (16,0) along the curve with control point (0,0) to (0,16),
        // then back to the corner. A radius of 0 makes every wedge empty, so nothing is cleared.
        maskPath.moveTo(0f, 0f)
        maskPath.lineTo(cornerRadius, 0f)
        maskPath.quadTo(0f, 0f, 0f, cornerRadius)
        maskPath.lineTo(0f, 0f)

        //右上
        maskPath.moveTo(w - cornerRadius, 0f)
        maskPath.quadTo(w, 0f, w, cornerRadius)
        maskPath.lineTo(w, 0f)
        maskPath.lineTo(w - cornerRadius, 0f)

        //右下
        maskPath.moveTo(w, h - cornerRadius)
        maskPath.quadTo(w, h, w - cornerRadius, h)
        maskPath.lineTo(w, h)
        maskPath.lineTo(w, h - cornerRadius)

        //左下
        maskPath.moveTo(cornerRadius, h)
        maskPath.quadTo(0f, h, 0f, h - cornerRadius)
        maskPath.lineTo(0f, h)
        maskPath.lineTo(cornerRadius, h)


        // Outlines the same rounded rectangle with the same quadratic curves, so the outline meets
        // the edges of the wedges.
        borderPath.reset()
        borderPath.moveTo(cornerRadius, 0f)
        borderPath.lineTo(w - cornerRadius, 0f)
        borderPath.quadTo(w, 0f, w, cornerRadius)
        borderPath.lineTo(w, h - cornerRadius)
        borderPath.quadTo(w, h, w - cornerRadius, h)
        borderPath.lineTo(cornerRadius, h)
        borderPath.quadTo(0f, h, 0f, h - cornerRadius)
        borderPath.lineTo(0f, cornerRadius)
        borderPath.quadTo(0f, 0f, cornerRadius, 0f)
        borderPath.close()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The overlay spans the full width and runs from 0.58333 of the height down to the bottom;
        // for h = 240, it covers y from about 140 to 240.
        val dstH = 0.58333f * h.toFloat()
        val dstB = h.toFloat()
        val dstL = 0f
        val dstR = w.toFloat()
        dstRect = RectF(dstL, dstH, dstR, dstB)
    }

    override fun onDraw(canvas: Canvas?) {

        if (null == canvas) {
            super.onDraw(canvas)
        } else {
            // This fill is drawn before the layer is saved, so the later CLEAR affects only the
            // layer's content and not this fill.
            if (drawable !is GradientDrawable && backgroundColor != 0) {
                canvas.drawColor(backgroundColor)
            }
            val saveFlags = Canvas.ALL_SAVE_FLAG
            // The offscreen layer lets SRC_ATOP and CLEAR act on the image alone instead of on
            // whatever the parent already drew.
            val layerID = canvas.saveLayer(0f, 0f, canvas.getWidth().toFloat(),
                    canvas.getHeight().toFloat(), null, saveFlags)
            val drawable = drawable
            // Drawing a recycled bitmap throws, so in that case the image is skipped and the layer
            // stays empty there.
            if (drawable is BitmapDrawable) {
                val bitmap = drawable.bitmap
                if (bitmap != null && !bitmap.isRecycled) { //only draw for valid bitmap
                    super.onDraw(canvas)
                }
            } else {
                super.onDraw(canvas)
            }
            // Before the first size change the overlay rect is unset, so only the image is kept
            // and the overlay, outline and corner mask are skipped.
            if(!this::dstRect.isInitialized ) { canvas.restoreToCount(layerID); return }

            placeholder?.apply {
                // A new bitmap is built on every draw.
                val bitmap = drawableToBitmap(this)
                canvas.drawBitmap(bitmap, null, dstRect, bitmapPaint)
            }
            if (strokeEnabled) {
                canvas.drawPath(borderPath, strokePaint)
            }
            canvas.drawPath(maskPath, maskPaint)
            canvas.restoreToCount(layerID)
        }
    }

    /**
     * Rasterizes the drawable at its intrinsic size. createBitmap throws if either size is not
     * positive, so drawables without an intrinsic size fail here. Opaque drawables get the smaller
     * RGB_565 format, and others get ARGB_8888 to keep alpha.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        val intrinsicWidth = drawable.intrinsicWidth
        val intrinsicHeight = drawable.intrinsicHeight
        val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight,
            if (drawable.opacity != PixelFormat.OPAQUE)  Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        drawable.draw(canvas)
        return bitmap
    }
}
