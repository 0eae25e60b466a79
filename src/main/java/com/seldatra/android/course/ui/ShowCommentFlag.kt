/*
 * On each call, reads whether the show comment feature flag is enabled.
 */
package com.seldatra.android.course.ui

import config.FeatureFlags

internal object ShowCommentFlag : () -> Boolean {
    override fun invoke(): Boolean {
        return FeatureFlags.isEnabled("show_comment")
    }
}
