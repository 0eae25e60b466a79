package com.evmeria.android.ilisten.tv.bean

/** One audio with its chapters, as the audio-info call answers it. */
class AudioDetailBean {
    var data: AudioBean? = null
}
