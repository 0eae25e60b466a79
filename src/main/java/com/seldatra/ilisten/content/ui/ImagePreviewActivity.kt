/*
 * Shows one image full-screen, sized so the decoded bitmap stays within an area cap and within the
 * device's maximum GL texture edge. onCreate injects the route arguments first. loadImage then
 * either loads the URL directly at a size computed from the passed dimensions, or, when those are
 * missing, downloads the file and reads its bounds before loading from that file. The companion
 * object computes the texture limit lazily once per process, preferring a value saved in shared
 * preferences over a live EGL query. A missing URL, failed download or unreadable size closes the
 * screen, and finish turns off the transition animation.
 */
package com.seldatra.ilisten.content.ui

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.opengl.EGL14
import android.opengl.GLES20
import android.os.Build
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.AppContext
import com.seldatra.android.imageloader.RequestCallback
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.content.databinding.CttActivityImagePreviewBinding
import imageloader.IconLoader
import java.io.File
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.egl.EGLSurface
import kotlin.math.max
import kotlin.math.min

@Route(path = "/ctt/image/preview")
class ImagePreviewActivity : BaseActivity() {
    /**
     * A null or empty value makes loadImage close the activity at once.
     */
    @JvmField
    @Autowired(name = "image_url")
    var imageUrl: String? = null

    /**
     * Zero, the default, or a negative width or height means the size is unknown, which makes
     * loadImage probe the downloaded file instead.
     */
    @JvmField
    @Autowired(name = "img_width")
    var imgWidth: Long = 0

    @JvmField
    @Autowired(name = "img_height")
    var imgHeight: Long = 0

    /**
     * Inflating also sets the content view, so the first access to binding, made in setupViews, is
     * what installs the layout.
     */
    private val binding by lazy {
        CttActivityImagePreviewBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before loadImage, which reads all three injected fields.
        ARouter.getInstance().inject(this)
        setupViews()
        loadImage()
    }

    private fun setupViews() {
        binding.imagePreview.setFitAreaScale(0.8f)
        // Tapping anywhere on the image dismisses the preview.
        binding.imagePreview.setOnClickListener {
            finish()
        }
    }

    private fun loadImage() {
        val url = imageUrl
        if (url.isNullOrEmpty()) {
            finish()
            return
        }

        // computeTargetSize returns null when either dimension is zero, negative or beyond Int
        // range, and that null sends the request to probing.
        val size = computeTargetSize(imgWidth, imgHeight)
        if (size != null) {
            loadUrl(url, size.first, size.second)
        } else {
            // 没有有效的宽高，需要探测
            probeAndLoad(url)
        }
    }

    /** 加载本地（已缓存）文件 */
    private fun loadFile(image: File, width: Int, height: Int) {
        IconLoader.fromUri(Uri.fromFile(image))
            .resize(width, height)
            .into(binding.imagePreview)
    }

    /** 从 URL 加载 */
    private fun loadUrl(url: String, width: Int, height: Int) {
        IconLoader.fromUrl(url)
            .resize(width, height)
            .into(binding.imagePreview)
    }

    /** 探测原始尺寸后加载 */
    private fun probeAndLoad(url: String) {
        // download fetches the image into a file without displaying it; the callback is
        // constructed with this activity.
        IconLoader.fromUrl(url).download(object : RequestCallback<File?>(this) {
            override fun onReady(file: File?) {
                if (file == null) {
                    finish(); return
                }
                // 从缓存文件读取图片尺寸
                val opts = BitmapFactory.Options().apply {
                    // Only the header is decoded, which fills outWidth and outHeight without
                    // allocating pixels; a file that cannot be decoded leaves them non-positive
                    // and closes the screen.
                    inJustDecodeBounds = true
                }
                BitmapFactory.decodeFile(file.absolutePath, opts)
                val w = opts.outWidth
                val h = opts.outHeight
                if (w > 0 && h > 0) {
                    val size = computeTargetSize(w.toLong(), h.toLong())
                    if (size != null) {
                        // Loading from the downloaded file avoids fetching the URL a second time.
                        loadFile(file, size.first, size.second)
                    } else {
                        finish()
                    }
                } else {
                    finish()
                }
            }

            override fun onFailed(e: Throwable?, errorDrawable: Drawable?) {
                finish()
            }
        })
    }

    companion object TextureSizeHelper {

        /** 最大面积限制，超过则等比压缩 */
        private const val MAX_AREA = 11_796_480L

        /**
         * The texture size is persisted under this preferences file, so the EGL query normally
         * runs only until one query succeeds.
         */
        private const val PREFS_NAME = "ctt_image_preview"
        private const val KEY_MAX_TEXTURE_SIZE = "max_texture_size"

        /** 最大纹理边限制：优先用缓存/GL 查询值（不超过 16380），无效时 fallback 8190 */
        private val maxTextureSizeLimit: Long by lazy {
            // Elvis order matters: a positive saved value skips the EGL query entirely; otherwise
            // the queried value is saved, because saveTextureSize ignores 0, and then used.
            val size = getSavedTextureSize() ?: queryGlTextureSize().also {
                saveTextureSize(it)
            }
            // A query that yields 0 falls back to 8190, while a reported 32768, for example, is
            // capped to 16380.
            if (size > 0) size.toLong().coerceAtMost(16_380L) else 8190L
        }

        /** 通过 EGL PBuffer 查询 GL 最大纹理尺寸 */
        private fun queryGlTextureSize(): Int {
            // Every failure path returns 0, which maxTextureSizeLimit treats as unknown.
            val egl10 = EGLContext.getEGL() as? EGL10 ?: return 0
            val dpy = egl10.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
            if (dpy == EGL10.EGL_NO_DISPLAY) return 0
            val vers = IntArray(2)
            // From here on the finally block always runs, releasing whatever was created and
            // terminating the display, even on the early returns inside try.
            if (!egl10.eglInitialize(dpy, vers)) return 0

            var result = 0
            var ctx: EGLContext? = null
            var surf: EGLSurface? = null
            try {
                // Requests a config with 8-bit red, green and blue that can render OpenGL ES 2;
                // the value 4 is the ES2 renderable bit.
                val configAttrs = intArrayOf(
                    EGL14.EGL_RENDERABLE_TYPE, 4, // GLES2
                    EGL10.EGL_RED_SIZE, 8,
                    EGL10.EGL_GREEN_SIZE, 8,
                    EGL10.EGL_BLUE_SIZE, 8,
                    EGL10.EGL_NONE
                )
                val configs = arrayOfNulls<EGLConfig>(1)
                val count = IntArray(1)
                if (!egl10.eglChooseConfig(dpy, configAttrs, configs, 1, count)) return 0
                if (count[0] <= 0) return 0
                val config = configs[0] ?: return 0

                // A 1x1 pbuffer is enough, because a surface is needed only to make a context
                // current for glGetIntegerv.
                val pbufferAttrs = intArrayOf(
                    EGL10.EGL_WIDTH, 1,
                    EGL10.EGL_HEIGHT, 1,
                    EGL10.EGL_NONE
                )
                surf = egl10.eglCreatePbufferSurface(dpy, config, pbufferAttrs) ?: return 0
                if (surf == EGL10.EGL_NO_SURFACE) return 0

                val ctxAttrs = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE)
                ctx = egl10.eglCreateContext(dpy, configs[0], EGL10.EGL_NO_CONTEXT, ctxAttrs) ?: return 0
                if (ctx == EGL10.EGL_NO_CONTEXT) return 0
                // GL_MAX_TEXTURE_SIZE can be read only while a context is current on this thread,
                // so a failed makeCurrent returns 0.
                if (!egl10.eglMakeCurrent(dpy, surf, surf, ctx)) return 0

                val texSize = IntArray(1)
                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, texSize, 0)
                result = texSize[0]
            } catch (e: Throwable) {
                result = 0
            } finally {
                // Unbinding before destroying lets the surface and context actually be released.
                egl10.eglMakeCurrent(dpy, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT)
                surf?.let { if (it != EGL10.EGL_NO_SURFACE) egl10.eglDestroySurface(dpy, it) }
                ctx?.let { if (it != EGL10.EGL_NO_CONTEXT) egl10.eglDestroyContext(dpy, it) }
                egl10.eglTerminate(dpy)
            }
            return result
        }

        private fun getSavedTextureSize(): Int? {
            val v = AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getInt(KEY_MAX_TEXTURE_SIZE, 0)
            // 0 is the default for a missing key, so an absent or non-positive entry yields null.
            return if (v > 0) v else null
        }

        private fun saveTextureSize(size: Int) {
            // Non-positive sizes are not persisted, so a failed query is tried again when the lazy
            // value is computed in a later process.
            if (size <= 0) return
            AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putInt(KEY_MAX_TEXTURE_SIZE, size).apply()
        }
    }

    /**
     * 计算最终展示尺寸，返回 (targetW, targetH) 或 null。
     * - 面积 > MAX_AREA 时等比缩小至 MAX_AREA 内
     * - 任一边超过纹理限制时再次等比缩小
     * - 各边不超过 margin 且面积不超过 MAX_AREA 时原尺寸显示
     */
    private fun computeTargetSize(w: Long, h: Long): Pair<Int, Int>? {
        // Bounds beyond Int range are rejected because the result is returned as Ints.
        if (w <= 0 || h <= 0 || w > Integer.MAX_VALUE || h > Integer.MAX_VALUE) return null

        val margin = 8190
        val area = w * h

        // 边长不超过 margin 且面积不超过 MAX_AREA，原尺寸显示
        if (area <= TextureSizeHelper.MAX_AREA && max(w, h) <= margin) {
            return w.toInt() to h.toInt()
        }

        // 边长超过 margin 时才查询纹理限制
        val limit = if (max(w, h) > margin) maxTextureSizeLimit else margin.toLong()

        // 面积不超过 MAX_AREA 且各边在限制内，同样原尺寸显示
        if (area <= TextureSizeHelper.MAX_AREA && w <= limit && h <= limit) {
            return w.toInt() to h.toInt()
        }

        // 第一次缩放：面积 > MAX_AREA 时等比缩小
        val areaScale = if (area > TextureSizeHelper.MAX_AREA) {
            // Scaling both sides by the square root of the area ratio brings their product down to
            // MAX_AREA; for example, 10000 x 2000 (area 20,000,000) gets sqrt(0.589824) = 0.768.
            kotlin.math.sqrt(TextureSizeHelper.MAX_AREA / area.toDouble())
        } else 1.0
        // 第二次缩放：确保不超过纹理限制
        val textureScale = minOf(
            limit / w.toDouble(),
            limit / h.toDouble(),
            1.0
        )
        // Taking the smaller factor satisfies both caps at once; continuing the example with a
        // limit of 16380, textureScale is 1, so the result is 7680 x 1536.
        val scale = min(areaScale, textureScale)
        // Truncation keeps the results under the caps, and coerceAtLeast stops an extreme aspect
        // ratio from producing a zero side.
        val targetW = (w * scale).toInt().coerceAtLeast(1)
        val targetH = (h * scale).toInt().coerceAtLeast(1)
        return targetW to targetH
    }

    override fun finish() {
        super.finish()
        // Both branches turn off the close animation: API 34 and later use the per-activity
        // override, and older versions use the deprecated pending-transition call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, 0)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
        }
    }
}
