package com.evmeria.android.ilisten.tv.event

/** The audio and chapter the player holds have changed (posted on EventBus). */
class PlayInfoEvent
