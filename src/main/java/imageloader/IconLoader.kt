package imageloader

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.AppInfo
import app.image.loader.BitmapTarget
import app.image.loader.GlideImageLoader
import app.image.loader.ImageLoader
import app.image.loader.ImageLoaderHolder
import app.image.loader.ImageRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.seldatra.android.imageloader.RequestCallback
import java.io.File

/**
 * Loads images into views through the app's image loader (ImageLoaderHolder): a request is built
 * from a url, uri or drawable and sent with into().
 */
object IconLoader {

    /** The loader MainLifecycle installed; Glide when none is installed yet. */
    @JvmStatic
    fun loader(): ImageLoader {
        val holder = ImageLoaderHolder.getInstance()
        return holder.loader ?: GlideImageLoader().also { holder.loader = it }
    }

    @JvmStatic
    fun getInstance(): IconLoader = this

    /** The image cache folder set in the load options, or null. */
    fun getCacheDir(): File? = ImageLoaderHolder.getInstance().options?.tag?.let { File(it) }

    @JvmStatic
    fun load(url: String?): Request = Request(ImageRequest.Builder(url ?: ""))

    @JvmStatic
    fun request(url: String?): Request = load(url)

    @JvmStatic
    fun fromUrl(url: String?): Request = load(url)

    @JvmStatic
    fun loadUrl(url: String?): Request = load(url)

    @JvmStatic
    fun fromUri(uri: Uri?): Request = load(uri?.toString())

    @JvmStatic
    fun loadRes(@DrawableRes res: Int): Request = Request(ImageRequest.Builder(res))

    @JvmStatic
    fun fromResource(@DrawableRes res: Int): Request = loadRes(res)

    @JvmStatic
    fun loadIcon(@DrawableRes res: Int): Request = loadRes(res)

    /** A request that shows only the placeholder drawable. */
    @JvmStatic
    fun placeholder(@DrawableRes res: Int): Request = load("").placeholder(res)

    @JvmStatic
    fun pause(context: Context) = loader().pause(context)

    @JvmStatic
    fun resume(context: Context) = loader().resume(context)

    /** Cancels a view's load and clears its image. */
    @JvmStatic
    fun clear(view: ImageView) {
        Glide.with(view).clear(view)
        view.setImageDrawable(null)
    }

    @JvmStatic
    fun release(view: ImageView) = clear(view)

    @JvmStatic
    fun clearMemory(context: Context) {
        Glide.get(context).clearMemory()
    }

    /** One image load; set its options, then send it with into(). */
    class Request(val builder: ImageRequest.Builder) {

        fun placeholder(@DrawableRes res: Int): Request {
            builder.placeholderId = res
            return this
        }

        fun size(width: Int, height: Int): Request {
            builder.size(width, height)
            return this
        }

        fun resize(width: Int, height: Int): Request = size(width, height)

        fun radius(radius: Int): Request {
            builder.radius(radius)
            return this
        }

        fun circle(): Request {
            builder.transform.type = 10
            return this
        }

        /** A circle with a ring of [width] px in [color]. */
        fun border(width: Int, color: Int): Request {
            builder.transform.type = 11
            builder.transform.radius = width
            builder.transform.color = color
            return this
        }

        fun into(view: ImageView) {
            loader().load(view, builder.build())
        }

        fun into(target: BitmapTarget) {
            loader().loadBitmap(target, builder.build())
        }

        /** Whether the loaded image may come from and go into the memory cache. */
        fun memoryCache(enabled: Boolean): Request {
            builder.setUseMemoryCache(enabled)
            return this
        }

        /** Downloads the image into Glide's disk cache and hands the cached file to [callback]. */
        fun download(callback: RequestCallback<File?>) {
            Glide.with(callback.context).downloadOnly().load(builder.url)
                .into(object : CustomTarget<File>() {
                    override fun onResourceReady(resource: File, transition: Transition<in File>?) = callback.onReady(resource)
                    override fun onLoadFailed(errorDrawable: android.graphics.drawable.Drawable?) = callback.onFailed(null, errorDrawable)
                    override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {}
                })
        }

        /** Loads the image as a bitmap and hands it to [callback]. */
        fun into(callback: RequestCallback<Bitmap>) {
            into(object : BitmapTarget(callback.context) {
                override fun onBitmap(bitmap: Bitmap) = callback.onReady(bitmap)
            })
        }

        /** Loads the image as a bitmap and hands it to [onBitmap]; null when the load fails. */
        fun into(onBitmap: (Bitmap?) -> Unit) {
            into(object : BitmapTarget(AppInfo.application) {
                override fun onBitmap(bitmap: Bitmap) = onBitmap(bitmap)
                override fun onPlaceholder(placeholder: android.graphics.drawable.Drawable?) = onBitmap(null)
            })
        }
    }
}
