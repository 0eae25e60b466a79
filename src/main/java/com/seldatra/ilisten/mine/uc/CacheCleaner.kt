package com.seldatra.ilisten.mine.uc

import com.evmeria.android.utils.FileUtil
import com.seldatra.android.AppContext

/**
 * Empties the caches the settings screen counts: the app storage's http, image and media folders and the
 * app's cache folder. The folders themselves stay.
 */
class CacheCleaner {

    fun clean() {
        val storage = AppContext.getStorage()
        arrayOf(
            storage.getDir("http"),
            storage.getDir("image"),
            storage.getDir("media"),
            AppContext.getContext().cacheDir,
        ).forEach {
            FileUtil.removeCache(it.absolutePath)
        }
    }
}
