package com.evmeria.android.ilisten.tv.utils.router

import android.content.Context

/** Carries out one link of the TV app. */
abstract class RouteHandler(protected val mScheme: SchemeParams) {
    abstract fun handle(activity: Context)
}
