/*
 * Square image view that draws its drawable clipped to a circle and, around it, a ring whose look
 * depends on focus and playtype. When focused it draws only a blurred shadow ring. When not
 * focused it draws a progress arc, a rotating 30-degree segment or nothing over a track ring.
 * TYPE_PROGRESS_IMAGE also puts the pause bitmap in the middle. setProgress, setMax and
 * setCurrentType change that state and queue a redraw only while unfocused; a focus change always
 * redraws.
 */
package com.evmeria.android.ilisten.tv.utils.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.evmeria.android.ilisten.tv.R

class CircleProgressImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Set in onMeasure to half the square side; centre is kept equal to it.
     */
    private var radius = 0
    private var scale = 0f
    private var focused = false
    private var bitmapPaint: Paint? = null
    private var progress = 80
    private var max = 100
    private var strokeWidth = 0f
    private var strokeColor = 0
    private var progressColor = 0
    private var shadowRadius = 0f
    private var shadowColor = 0
    private var pauseBitmap: Bitmap? = null
    var playtype: Int = TYPE_NONE
    private val trackPaint = Paint()
    private val progressPaint = Paint()
    private val shadowPaint = Paint()
    private val imagePaint = Paint()
    private var arcBounds: RectF? = null
    private var imageBounds: RectF? = null
    /**
     * Start of the spinning segment, advanced 30 degrees per spinning draw.
     */
    private var startAngle = -90
    var centre = 0
    /**
     * Each run redraws once; onDraw re-posts it while spinning, which drives the animation.
     */
    private val spinStep = Runnable { invalidate() }

    init {

        val ta = context.obtainStyledAttributes(attrs,
                R.styleable.CircleProgressImageView, defStyleAttr, 0)
        // getDimension returns its default unconverted, so 5.0f here means 5 pixels.
        strokeWidth = ta.getDimension(R.styleable.CircleProgressImageView_strokeWidth, 5.0f)//边缘线宽度
        strokeColor = ta.getColor(R.styleable.CircleProgressImageView_strokeColor, Color.BLACK)//边缘线颜色
        progressColor = ta.getColor(R.styleable.CircleProgressImageView_progressColor, Color.WHITE)
        shadowRadius = ta.getDimension(R.styleable.CircleProgressImageView_shadowRadius, 5.0f)
        shadowColor = ta.getColor(R.styleable.CircleProgressImageView_shadowColor,Color.YELLOW)
        val drawableId = ta.getResourceId(R.styleable.CircleProgressImageView_progressImage, R.drawable.icon_audio_pause)
        pauseBitmap = BitmapFactory.decodeResource(resources, drawableId)
        ta.recycle()
        initPaints()

    }

    fun initPaints() {
        trackPaint.isAntiAlias = true
        trackPaint.isDither = true
        trackPaint.style = Paint.Style.STROKE
        trackPaint.strokeWidth = strokeWidth
        trackPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        trackPaint.color = strokeColor
        progressPaint.isAntiAlias = true
        progressPaint.isDither = true
        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeWidth = strokeWidth
        progressPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        progressPaint.color = progressColor
        shadowPaint.isAntiAlias = true
        shadowPaint.isDither = true
        shadowPaint.style = Paint.Style.STROKE
        shadowPaint.strokeWidth = shadowRadius
        shadowPaint.color = shadowColor
        // The SOLID blur keeps the stroke opaque with a glow outside it. onDraw switches to a
        // software layer while focused so the blur is drawn.
        shadowPaint.maskFilter = BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.SOLID)
        bitmapPaint = Paint()


    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The smaller side wins, e.g. 200x150 becomes a 150x150 square with radius 75.
        val Width = if (measuredWidth > measuredHeight) measuredHeight else measuredWidth
        radius = Width / 2
        centre = radius
        setMeasuredDimension(Width, Width)

    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // A non-bitmap drawable is rendered into a new bitmap on every draw.
        val bitmap = drawable.toBitmap()
        if (bitmap != null) {
            val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            //缩放画布，适配imageView宽度
            scale = radius * 2.toFloat() / Math.min(bitmap.height, bitmap.width)
            val matrix = Matrix()
            matrix.setScale(scale, scale)
            shader.setLocalMatrix(matrix)
            bitmapPaint!!.shader = shader
            // Inset by strokeWidth so the image stays inside the ring.
            canvas.drawCircle(radius.toFloat(), radius.toFloat(), radius - strokeWidth, bitmapPaint!!)
        } else {
            super.onDraw(canvas)
        }
        if (focused) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, shadowPaint)
            canvas.drawCircle(radius.toFloat(), radius.toFloat(), radius - strokeWidth - shadowRadius * 0.5f, shadowPaint)
        } else {
            this.setLayerType(View.LAYER_TYPE_NONE, null)
            if (arcBounds == null) {
                // Insetting by half the stroke keeps the whole stroke inside the view. The bounds
                // are built on the first unfocused draw and reused afterwards.
                arcBounds = RectF((centre - radius + strokeWidth / 2), (centre - radius + strokeWidth / 2), (centre + radius - strokeWidth / 2), (centre + radius - strokeWidth / 2))
            }
            if (playtype == TYPE_PROGRESS || playtype == TYPE_PROGRESS_IMAGE) {
                // The sweep uses integer math. With progress 80 and max 100, 80 * 360 / 100 = 288
                // degrees. A max of 0 draws no sweep.
                canvas.drawArc(arcBounds!!, -90f, (if (max > 0) progress * 360 / max else 0).toFloat(), false, progressPaint)
            } else if (playtype == TYPE_SPINNING) {
                //动画算法：每次画30度，画完后移动30度，最后调回-90度
                canvas.drawArc(arcBounds!!, startAngle.toFloat(), 30f, false, progressPaint)
                // Angles run -90, -60, … 270; reaching 300 wraps back to -90.
                startAngle += 30
                if (startAngle == 300) {
                    startAngle = -90
                }
                // The pending step is removed so only one delayed redraw is queued. At 144 ms
                // per step, one lap takes about 1.9 s.
                removeCallbacks(spinStep)
                postDelayed(spinStep, 144)
            } else if (playtype == TYPE_NONE) {

            }
            // The track ring is drawn last, on the same circle as the arc.
            canvas.drawCircle(radius.toFloat(), radius.toFloat(), radius - strokeWidth / 2, trackPaint)
        }
        if (playtype == TYPE_PROGRESS_IMAGE) {
            if (imageBounds == null) {
                // Box side is 2 × radius / 2.5, e.g. radius 75 gives a 60 px square centred in the
                // view.
                imageBounds = RectF((centre - radius / 2.5f), (centre - radius / 2.5f), (centre + radius / 2.5f), (centre + radius / 2.5f))
            }
            canvas.drawBitmap(pauseBitmap!!, null, imageBounds!!, imagePaint)
        }
    }

    @Synchronized
    fun setProgress(progress: Int) {
        // Clamps into 0..max, e.g. max 100 and 130 gives 100. Any call switches playtype to
        // TYPE_PROGRESS.
        var temp = progress
        if (temp < 0) temp = 0
        if (temp > max) {
            temp = max
        }
        if (temp > max) {
        } else {
            this.progress = temp
            playtype = TYPE_PROGRESS
            // postInvalidate works from any thread. While focused, the new value shows on the next
            // draw.
            if (!focused)
                postInvalidate()
        }

    }

    @Synchronized
    fun setMax(max: Int) {
        // Negative values fall back to 100. Zero is kept and draws no sweep.
        if (max < 0) {
            this.max = 100
        } else {
            this.max = max
        }

    }

    fun setCurrentType(type: Int) {
        // Setting the same type again queues no redraw.
        if (playtype == type) {
            return
        }
        playtype = type
        if (!focused)
            postInvalidate()
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // Either way the view redraws, switching between the shadow ring and the progress ring.
        if (gainFocus) {
            focused = true
            invalidate()

        } else {
            focused = false
            invalidate()
        }
    }

    companion object {
        /**
         * Codes compared against playtype in onDraw.
         */
        var TYPE_NONE = 100
        var TYPE_PROGRESS = 101
        var TYPE_PROGRESS_IMAGE = 102//画progress和图标
        var TYPE_SPINNING = 103
    }

    private fun Drawable?.toBitmap(): Bitmap? {
        if (this is BitmapDrawable) {
            // A missing or recycled bitmap yields null, so onDraw falls back to the plain
            // ImageView drawing.
            return if (bitmap == null || bitmap.isRecycled)
                null
            else
                this.bitmap
        } else if (this != null) {
            // RGB_565 has no alpha, so transparent areas of the drawable come out opaque.
            val bitmap = Bitmap.createBitmap(
                    this.intrinsicWidth, this.intrinsicHeight, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            this.setBounds(0, 0, canvas.width, canvas.height)
            this.draw(canvas)
            return bitmap
        }
        return null
    }

}
