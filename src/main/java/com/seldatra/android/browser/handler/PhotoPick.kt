package com.seldatra.android.browser.handler

import android.app.Activity

/** What the user chose in a PhotoPickChooser. */
enum class PhotoPickAction {
    TAKE_PHOTO, PICK_ALBUM, CANCEL
}

/** A page's request for photos: how many it takes. */
class PhotoPickRequest(val count: Int)

/** Lets the user choose between the camera and the album; calls back once with the choice. */
interface PhotoPickChooser {
    fun show(activity: Activity, options: PhotoPickRequest, callback: (PhotoPickAction) -> Unit)
}
