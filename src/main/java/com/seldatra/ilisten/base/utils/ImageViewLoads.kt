package com.seldatra.ilisten.base.utils

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import app.base.utils.ImageUrls
import app.common.util.DensityUtil
import imageloader.IconLoader

/** Loads [url] into this view now, showing [placeholder] (when not 0) until it arrives. */
fun ImageView.loadImage(url: String?, @DrawableRes placeholder: Int = 0) =
    ImageLoader.load(this, url, placeholder)

fun ImageView.load(url: String?, @DrawableRes placeholder: Int = 0) = loadImage(url, placeholder)

fun ImageView.displayImage(url: String?, @DrawableRes placeholder: Int = 0) = loadImage(url, placeholder)

@JvmName("loadImageInto")
fun loadImage(view: ImageView, url: String?, @DrawableRes placeholder: Int = 0) = view.loadImage(url, placeholder)

/** Returns [request] for its options to be set and sent with into(). */
fun loadImage(request: IconLoader.Request): IconLoader.Request = request

/** Rounds the corners of a cover image (6dp). */
fun IconLoader.Request.decorate(): IconLoader.Request = radius(DensityUtil.dp(6f))

/**
 * A load of [url] into this view, sized for [lineCount] images on one screen line
 * ([ImageUrls.getSizedUrl]); set its options, then send it with start(), display() or submit().
 */
fun ImageView.request(url: String?, lineCount: Int): ViewImageRequest = ViewImageRequest(this, url, lineCount)

class ViewImageRequest(internal val view: ImageView, url: String?, lineCount: Int) {
    internal val request = IconLoader.load(ImageUrls.getSizedUrl(url, lineCount))
}

fun ViewImageRequest.cornerRadius(@Px radius: Int): ViewImageRequest {
    request.radius(radius)
    return this
}

fun ViewImageRequest.submit() = request.into(view)

fun ViewImageRequest.placeholder(@DrawableRes res: Int): ViewImageRequest {
    request.placeholder(res)
    return this
}

fun ViewImageRequest.defaultImage(@DrawableRes res: Int): ViewImageRequest = placeholder(res)

fun ViewImageRequest.start() = submit()

fun ViewImageRequest.display() = submit()
