package com.evmeria.android.ilisten.tv.listener

import com.evmeria.android.ilisten.tv.bean.AudioBean

/** An audio of a list was clicked. */
interface AudioItemClickListener {
    fun onAudioItemClick(item: AudioBean, audioId: String, position: Int)
}
