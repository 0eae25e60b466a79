/*
 * A RetryListener whose onRetry returns without any action.
 */
package com.seldatra.ilisten.mine.ui.fragment

import hint.RetryListener

class NoOpCallback : RetryListener {
    override fun onRetry() = Unit
}
