package com.seldatra.ilisten.base.utils

import android.widget.ImageView
import image.IconRequest

/** An icon load ([icon]) and the view it goes into. */
class ImageTask(val view: ImageView, val icon: IconRequest.Builder)

/** Loads the task's icon into its view. */
fun loadImageTask(task: ImageTask) = task.icon.request.into(task.view)

/** Loads a VIP badge image ([url]) into this view. */
fun ImageView.loadVip(url: String) = loadImage(url)
