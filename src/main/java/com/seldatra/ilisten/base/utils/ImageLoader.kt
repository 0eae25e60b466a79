package com.seldatra.ilisten.base.utils

import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.image.loader.ImageRequest
import imageloader.IconLoader

/**
 * Shortcuts for loading an image url into a view, with an optional placeholder and corner radius.
 */
object ImageLoader {

    @JvmStatic
    val instance: ImageLoader
        get() = this

    @JvmStatic
    @JvmOverloads
    fun load(view: ImageView, url: String?, @DrawableRes placeholder: Int = 0) {
        val request = IconLoader.load(url)
        if (placeholder != 0) request.placeholder(placeholder)
        request.into(view)
    }

    /** Loads into [view] and calls [onLoaded] once the image is shown. */
    @JvmStatic
    fun load(view: ImageView, url: String?, @DrawableRes placeholder: Int, onLoaded: () -> Unit) {
        val request = IconLoader.load(url)
        if (placeholder != 0) request.placeholder(placeholder)
        request.into(object : app.image.loader.BitmapTarget(view.context) {
            override fun onPlaceholder(placeholder: android.graphics.drawable.Drawable?) {
                view.setImageDrawable(placeholder)
            }

            override fun onBitmap(bitmap: android.graphics.Bitmap) {
                view.setImageBitmap(bitmap)
                onLoaded()
            }
        })
    }

    @JvmStatic
    fun load(view: ImageView, request: ImageRequest) {
        IconLoader.loader().load(view, request)
    }

    @JvmStatic
    fun load(url: String?): IconLoader.Request = IconLoader.load(url)

    @JvmStatic
    fun loadRes(@DrawableRes res: Int): IconLoader.Request = IconLoader.loadRes(res)

    @JvmStatic
    @JvmOverloads
    fun loadImage(view: ImageView, url: String?, @DrawableRes placeholder: Int = 0) = load(view, url, placeholder)

    @JvmStatic
    fun loadWithPlaceholder(view: ImageView, url: String?, @DrawableRes placeholder: Int) = load(view, url, placeholder)

    @JvmStatic
    fun request(url: String?): IconLoader.Request = IconLoader.load(url)

    /** A load bound to its view; send it with submit() or show(). */
    @JvmStatic
    @JvmOverloads
    fun request(view: ImageView, url: String?, radius: Int = 0): Bound {
        val request = IconLoader.load(url)
        if (radius > 0) request.radius(radius)
        return Bound(view, request)
    }

    @JvmStatic
    fun build(view: ImageView, url: String?): Bound = request(view, url)

    @JvmStatic
    fun submit(bound: Bound) = bound.request.into(bound.view)

    @JvmStatic
    fun show(bound: Bound) = submit(bound)

    /** The app's default style for a request: it is sent as configured. */
    @JvmStatic
    fun applyStyle(request: IconLoader.Request): IconLoader.Request = request

    class Bound(val view: ImageView, val request: IconLoader.Request)
}
