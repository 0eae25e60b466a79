package app.common

import android.app.Application

/**
 * One start step of the application: App loads the implementations by name and calls them from
 * its onCreate.
 */
interface AppLifecycleCallback {
    fun setUp(application: Application)

    fun tearDown(application: Application)
}
