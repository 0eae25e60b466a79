package com.evmeria.android.ilisten.tv.event

/**
 * Progress of the app update download, posted on EventBus: [value] is the percentage while
 * DOWNING, the file's path on SUCCESS and null on ERROR.
 */
class DownloadEvent(val value: String?, val state: DownloadState) {
    enum class DownloadState {
        DOWNING,
        SUCCESS,
        ERROR
    }
}
