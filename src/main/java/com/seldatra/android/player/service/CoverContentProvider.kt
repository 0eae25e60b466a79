/*
 * Serves cover images from the image cache as content URIs and hands them back as read-only file
 * descriptors. toCoverUri and toCoverFile undo each other by rewriting strings, and both rely on
 * getCacheDirName, so the cache directory must not change between building a URI and opening it.
 * openFile checks each incoming path before opening anything, and the other provider methods
 * return null or 0.
 */
package com.seldatra.android.player.service

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.seldatra.android.AppContext
import imageloader.IconLoader
import java.io.File
import java.io.FileNotFoundException

class CoverContentProvider : ContentProvider() {

    companion object {
        fun getCacheDirName(): String {
            // If the icon loader reports no cache directory, the app storage directory is used
            // instead.
            return (IconLoader.getInstance().getCacheDir() ?: AppContext.getStorage().getDir("")).toString()
        }

        fun File.toCoverUri(context: Context?): Uri {
            IconLoader.getInstance().getCacheDir()
            val authority = (context ?: AppContext.getContext()).packageName + ".media.provider"
            return Uri.Builder()
                .scheme("content")
                .authority(authority)
                .appendPath(path.replace(getCacheDirName(), "cover"))
                .build()
        }

        fun Uri.toCoverFile(): File {
            // Reverses toCoverUri: the path /cover/img/a.png becomes /data/cache/img/a.png, and
            // only the first occurrence is rewritten.
            return File(path!!.replaceFirst(File.separator + "cover", getCacheDirName()))
        }
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        context ?: return null
        val path = uri.path
        if (path == null || !path.contains(File.separator + "cover")) {
            throw FileNotFoundException()
        }
        // Both paths are made canonical so that .. segments resolve before the prefix check, and
        // the added separator stops a sibling such as /data/cache2 from passing.
        val baseDir = File(getCacheDirName()).canonicalFile
        val file = uri.toCoverFile().canonicalFile
        if (!file.path.startsWith(baseDir.path + File.separator)) {
            throw FileNotFoundException(uri.path)
        }
        if (!file.exists()) {
            throw FileNotFoundException(uri.path)
        }
        // Always opened read-only, whatever mode the caller passed.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun onCreate(): Boolean {
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

}
