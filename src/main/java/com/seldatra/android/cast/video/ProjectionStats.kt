package com.seldatra.android.cast.video

import android.content.Context
import app.analytics.Analytics

/**
 * Reports how a projection to a TV ended ("succeed" or "failed", with the reason) for a content.
 */
object ProjectionStats {
    @JvmStatic
    fun report(context: Context?, contentId: String?, contentType: Int, result: String, reason: String? = null) {
        Analytics.trackProjection(context, contentId, contentType, result, reason)
    }
}
