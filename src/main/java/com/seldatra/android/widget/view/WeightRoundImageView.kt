/*
 * Image view with optional rounded corners, an outline and an overlay, built on the weighted
 * measure of WeightImageView. onMeasure rebuilds two paths from the new size: four corner wedges
 * that are later cleared, and a rounded-rectangle outline. onSizeChanged sets the rectangle the
 * overlay bitmap fills. onDraw composes everything in an offscreen layer in this order: image,
 * overlay, outline, then clearing the corners. Values read from XML in the constructor stay fixed,
 * except needStroke, which setStroke changes.
 */
package com.seldatra.android.widget.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.seldatra.android.widget.dialog.R

class WeightRoundImageView : WeightImageView {
    private val clearPath = Path()
    private val strokePath = Path()
    private var cornerRadius = 0f

    /**
     * Starts true, but the constructor overwrites it with the XML value, which defaults to false.
     */
    private var needStroke = true

    fun setStroke(needStroke: Boolean) {
        this.needStroke = needStroke
        invalidate()
    }

    //画图层区域
    private val clearPaint: Paint =
        Paint().apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.FILL
            // CLEAR makes every pixel the path covers transparent in the layer, which is how the
            // corners get rounded.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

    //画描边
    private val strokePaint: Paint =
        Paint().apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeWidth = 5.5f
            // SRC_ATOP keeps the outline only where the layer already has pixels, so it does not
            // show over empty areas of the image.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
            color = ContextCompat.getColor(context, R.color.wgt_color_black_tran)
        }

    private var shadeColor = Color.TRANSPARENT
    private var shadeBitmap: Bitmap? = null
    private val bitmapPaint: Paint =
        Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        }
    /**
     * Set only in onSizeChanged; onDraw checks isInitialized before using it.
     */
    lateinit var dstRect: RectF


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
        context.obtainStyledAttributes(attrs, R.styleable.WeightRoundImageView)?.let {
            cornerRadius = it.getDimensionPixelSize(R.styleable.WeightRoundImageView_corners, 0).toFloat()
            needStroke = it.getBoolean(R.styleable.WeightRoundImageView_isNeedStroke, false)
            shadeColor = it.getColor(R.styleable.WeightRoundImageView_shadeColor, Color.TRANSPARENT)
            // A non-bitmap drawable is drawn into an ARGB_4444 bitmap: a ColorDrawable at 20 × 20,
            // since it has no intrinsic size, and any other drawable at its intrinsic size. If
            // creating the bitmap fails, for example for a size of -1 or 0, the shade stays null.
            it.getDrawable(R.styleable.WeightRoundImageView_shadeShadeImage)?.let { drawable ->
                shadeBitmap = if (drawable is BitmapDrawable) {
                    drawable.bitmap
                } else {
                    try {
                        val bitmap = if (drawable is ColorDrawable) {
                            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_4444)
                        } else {
                            Bitmap.createBitmap(
                                drawable.intrinsicWidth, drawable.intrinsicHeight,
                                Bitmap.Config.ARGB_4444
                            )
                        }
                        val canvas = Canvas(bitmap)
                        drawable.setBounds(0, 0, canvas.width, canvas.height)
                        drawable.draw(canvas)
                        bitmap
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }

            it.recycle()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) {
            super.onDraw(canvas)
        } else {
            // Everything goes into one saved layer so that CLEAR and SRC_ATOP act only on this
            // view's pixels; restoreToCount composites the layer back.
            val count = canvas.saveLayer(0F, 0F, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
            val drawable = drawable
            if (drawable is BitmapDrawable) {
                // Skips a recycled bitmap, which the canvas would reject with an exception,
                // leaving the layer empty.
                if (drawable.bitmap != null && !drawable.bitmap.isRecycled) {
                    super.onDraw(canvas)
                }
            } else {
                super.onDraw(canvas)
            }

            // Before the first onSizeChanged there is no overlay rect, so drawing ends after the
            // image.
            if (!::dstRect.isInitialized) return

            if (shadeBitmap != null) {
                canvas.drawBitmap(shadeBitmap!!, null, dstRect, bitmapPaint)
            }

            if (needStroke) {
                canvas.drawPath(strokePath, strokePaint)
            }
            // Clearing comes last so that it also removes the overlay and the outline from the
            // corners.
            canvas.drawPath(clearPath, clearPaint)
            canvas.restoreToCount(count)
        }
        // The shade color is painted after the layer is restored, over the whole canvas including
        // the cleared corners, and is skipped for GradientDrawable images.
        if (drawable !is GradientDrawable && shadeColor != Color.TRANSPARENT) {
            canvas?.drawColor(shadeColor)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val w = measuredWidth.toFloat()
        val h = measuredHeight.toFloat()

        val r = cornerRadius

        // Each wedge runs from a corner along one edge by r, curves through the corner to the
        // other edge, and returns; with r at 0 the wedges are empty.
        clearPath.reset()
        clearPath.apply {
            //topLeft
            moveTo(0f, 0f)
            lineTo(r, 0f)
            quadTo(0f, 0f, 0f, r)
            lineTo(0f, 0f)
            //topRight
            moveTo(w - r, 0f)
            quadTo(w, 0f, w, r)
            lineTo(w, 0f)
            lineTo(w - r, 0f)
            //bottomRight
            moveTo(w, h - r)
            quadTo(w, h, w - r, h)
            lineTo(w, h)
            lineTo(w, h - r)
            //bottomLeft
            moveTo(r, h)
            quadTo(0f, h, 0f, h - r)
            lineTo(0f, h)
            lineTo(r, h)
        }

        strokePath.reset()
        // The outline lies on the view's edge, so half of the stroke width falls outside the view.
        strokePath.apply {
            moveTo(r, 0f)
            lineTo(w - r, 0f)
            quadTo(w, 0f, w, r)
            lineTo(w, h - r)
            quadTo(w, h, w - r, h)
            lineTo(r, h)
            quadTo(0f, h, 0f, h - r)
            lineTo(0f, r)
            quadTo(0f, 0f, r, 0f)
            close()
        }
    }

    /**
     * The overlay rect spans the full width and the lower part of the height, starting at h ×
     * 0.58333; for h = 120 it starts at about 70.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        //设置遮罩的范围
        dstRect = RectF(0f, h * 0.58333f, w.toFloat(), h.toFloat())
    }
}
