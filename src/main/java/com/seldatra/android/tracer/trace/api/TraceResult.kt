/*
 * Result model with code and message fields bound by their JsonField names, defaulting to -1 and
 * an empty string.
 */
package com.seldatra.android.tracer.trace.api

import androidx.annotation.Keep
import androidx.annotation.Nullable
import app.lib.core.network.annotation.JsonField
import base.BaseResult

class TraceResult: BaseResult() {

    @Keep
    @JsonField("code")
    @Nullable
    private var code: Int = -1

    @Keep
    @JsonField("message")
    @Nullable
    private var msg: String = ""
}
