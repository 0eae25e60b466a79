package com.seldatra.ilisten.base.widget

/**
 * Entry to [StatusViewBuilder]: a status view whose error state retries on tap.
 */
object StatusViews {

    fun withRetry(builder: StatusViewBuilder, retry: () -> Unit): StatusViewBuilder {
        builder.retry = retry
        return builder
    }
}
