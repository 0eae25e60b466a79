package com.evmeria.android.ilisten.tv.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Image loading of the TV app, on Glide. */
class ImageLoader private constructor() {

    /** Loaded bitmaps for places that are no ImageView (notification views). */
    interface Callback {
        fun onFailed()
        fun onLoaded(newbitmap: Bitmap)
    }

    /**
     * Loads [model] (url, bitmap or resource) into [view]. [cornerRadius] > 0 rounds the corners
     * (pixels); [placeholder] and [error] are drawables shown while loading and on failure (0: none);
     * [listener] sees the result; [crossFade] > 0 fades the image in over that many milliseconds.
     */
    @JvmOverloads
    fun load(context: Context, model: Any?, view: ImageView?, cornerRadius: Int = 0, placeholder: Int = 0, error: Int = 0,
             listener: RequestListener<Bitmap>? = null, crossFade: Int = 0) {
        var options = RequestOptions()
        if (placeholder != 0) options = options.placeholder(placeholder)
        if (error != 0) options = options.error(error)
        if (cornerRadius > 0) options = options.transform(RoundedCorners(cornerRadius))
        var request = Glide.with(context).asBitmap().load(model).apply(options)
        if (listener != null) request = request.listener(listener)
        if (crossFade > 0) {
            request = request.transition(BitmapTransitionOptions.withCrossFade(crossFade))
        }
        if (view != null) request.into(view)
    }

    /** Loads [url] into [view] with [placeholder] shown while loading and on failure. */
    fun load(context: Context, url: String?, view: ImageView?, placeholder: Int) {
        load(context, url, view, 0, placeholder, placeholder, null, 0)
    }

    /** The form the list adapters use; the same as [load]. */
    fun loadImage(context: Context, model: Any?, view: ImageView?, cornerRadius: Int, placeholder: Int, error: Int,
                  listener: RequestListener<Bitmap>?, crossFade: Int) {
        load(context, model, view, cornerRadius, placeholder, error, listener, crossFade)
    }

    /** Loads [url] as a bitmap with corners rounded by [cornerRadius] pixels, for [callback]. */
    fun load(context: Context, url: String?, error: Int, callback: Callback, cornerRadius: Int) {
        var options = RequestOptions().error(error)
        if (cornerRadius > 0) options = options.transform(RoundedCorners(cornerRadius))
        Glide.with(context).asBitmap().load(url).apply(options)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    callback.onLoaded(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    callback.onFailed()
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /** Plays an animated GIF resource in [view], with [placeholder] until it is ready. */
    fun loadGif(context: Context, resId: Int, view: ImageView, placeholder: Int) {
        Glide.with(context).asGif().load(resId).apply(RequestOptions().placeholder(placeholder)).into(view)
    }

    companion object {
        private val INSTANCE = ImageLoader()

        @JvmStatic
        fun getInstance(): ImageLoader = INSTANCE

        @JvmStatic
        fun instance(): ImageLoader = INSTANCE
    }
}
