package com.seldatra.android

import android.app.Application
import android.content.Context
import app.AppInfo
import app.storage.FileLocator
import java.io.File

/**
 * The application context and the app's identity (caller, app id, channel, version); the values
 * are those AppInfo holds.
 */
object AppContext {

    @JvmStatic
    fun init(application: Application, caller: String, hirer: String, channel: String) {
        AppInfo.init(application, caller, hirer, channel)
    }

    @JvmStatic
    fun get(): Application = AppInfo.mApplication

    @JvmStatic
    fun getContext(): Context = AppInfo.mApplication

    @JvmStatic
    fun getApplication(): Application = AppInfo.mApplication

    val context: Context
        @JvmName("context") get() = AppInfo.mApplication

    @JvmStatic
    fun getChannel(): String = AppInfo.channel

    @JvmStatic
    fun getVersionName(): String = AppInfo.verName

    @JvmStatic
    fun versionName(): String = AppInfo.verName

    @JvmStatic
    fun caller(): String = AppInfo.caller

    @JvmStatic
    fun appId(): String = AppInfo.hirer

    /** The files the app keeps, by key ("http", "image", "media"...). */
    @JvmStatic
    fun setFileFactory(factory: FileLocator) {
        AppInfo.config = factory
    }

    @JvmStatic
    fun getStorage(): Storage = Storage

    @JvmStatic
    fun dirs(): Storage = Storage

    object Storage {
        fun getDir(key: String): File = AppInfo.config.resolveFile(key)

        fun cacheDir(key: String): File = AppInfo.config.resolveFile(key)
    }
}
