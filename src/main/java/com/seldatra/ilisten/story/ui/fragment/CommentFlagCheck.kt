/*
 * Reports whether the show_comment feature flag is enabled, as a function with no arguments.
 */
package com.seldatra.ilisten.story.ui.fragment

import config.FeatureFlags

internal object CommentFlagCheck : () -> Boolean {
    override fun invoke(): Boolean {
        return FeatureFlags.isEnabled("show_comment")
    }
}
