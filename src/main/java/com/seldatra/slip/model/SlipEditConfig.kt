package com.seldatra.slip.model

import com.google.gson.annotations.SerializedName

/**
 * Edit settings of a conversation: the input state, its hint, the options and the meta.
 */
data class SlipEditConfig(
    @SerializedName("state") val state: Int = STATE_LOCKING,
    @SerializedName("hint") val hint: String? = null,
    @SerializedName("options") val pages: List<SlipOption> = emptyList(),
    @SerializedName("conv") val conv: ConvMeta? = null,
) {
    companion object {
        private const val STATE_LOCKING = 0
        private const val STATE_EDITABLE = 1
        private const val STATE_TAGGING = 2
        private const val STATE_DONE = 3
        private const val STATE_WARNING = 4
        private const val STATE_ERROR = 5
        private const val STATE_FAILED = 6
        private const val STATE_DENIED = 7

        fun stateLocking() = STATE_LOCKING
        fun stateEditable() = STATE_EDITABLE
        fun stateTagging() = STATE_TAGGING
        fun stateDone() = STATE_DONE
        fun stateWarning() = STATE_WARNING
        fun stateError() = STATE_ERROR
        fun stateFailed() = STATE_FAILED
        fun stateDenied() = STATE_DENIED
    }
}
