package com.evmeria.android.ilisten.tv.base

import android.app.Application
import android.content.Context

/**
 * The TV app's view of its Application: the program's one Application (app.AppInfo holds it).
 */
object MyApplication {
    @JvmStatic
    fun getInstance(): Application = app.AppInfo.getApplication()

    @JvmStatic
    fun getContext(): Context = getInstance().applicationContext
}
