/*
 * Each method takes the activity to launch from and answers through its callback: the ones taking
 * a limit give a list of Uris, the rest a single Uri.
 */
package com.seldatra.android.browser.handler

import android.app.Activity
import android.net.Uri

/**
 * Where MediaPickHandler gets images and media from: the app's picker and camera.
 */
interface ImagePickProvider {
    fun pickImages(activity: Activity, limit: Int, callback: (List<Uri>) -> Unit)

    fun pickImage(activity: Activity, callback: (Uri) -> Unit)

    fun pickAlbumImages(activity: Activity, limit: Int, callback: (List<Uri>) -> Unit)

    fun pickAlbumImage(activity: Activity, callback: (Uri) -> Unit)

    fun pickMedia(activity: Activity, limit: Int, callback: (List<Uri>) -> Unit)

    fun pickSingleMedia(activity: Activity, callback: (Uri) -> Unit)

    fun takePhoto(activity: Activity, callback: (Uri) -> Unit)
}
