package com.evmeria.android.ilisten.tv.event

/** The TV player's state changed (posted on EventBus by the player service). */
class PlayStateEvent(val state: PlayState) {
    enum class PlayState {
        IDLE,
        LOADING,
        PLAY,
        PAUSE,
        UPDATE_PLAY_PROGRESS
    }
}
