package com.evmeria.android.ilisten.tv.event

/** A chapter has been handed to the player (posted on EventBus by the player service). */
class PlayStartedEvent
