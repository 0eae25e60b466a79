/*
 * Hands out read-only file descriptors for files named by the path of a content URI, but only for
 * files whose canonical path lies under the app's cache directory. The query, insert, update,
 * delete and type operations do nothing and return null or 0.
 */
package com.evmeria.android.ilisten.tv

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException

class AlbumArtContentProvider : ContentProvider() {

    @Throws(FileNotFoundException::class)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        // Before the provider is attached there is no context, and so no cache directory to check
        // against, so nothing is opened.
        val ctx = context ?: return null
        val file = File(uri.path)
        if (!file.exists()) {
            throw FileNotFoundException(uri.path)
        }
        // only files inside the cache directory may be opened
        if (!file.canonicalPath.startsWith(ctx.cacheDir.canonicalPath)) {
            throw FileNotFoundException()
        }
        // The mode argument is not consulted; callers get a read-only descriptor whatever mode
        // they ask for.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun onCreate(): Boolean {
        return true
    }
}
