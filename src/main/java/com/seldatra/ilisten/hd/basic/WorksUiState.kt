package com.seldatra.ilisten.hd.basic

/** What the basic mode screen shows: the works and the state of their loading. */
data class WorksUiState(
    val works: List<Work> = emptyList(),
    val state: LoadState = LoadState.CONTENT
)

enum class LoadState {
    LOADING, CONTENT, EMPTY, FAILED
}

/** A work's place in the player: not in the play list, in it (paused), or playing. */
enum class PlayState {
    NOT_IN_PLAY_LIST, IN_PLAY_LIST, PLAYING
}

/** One-off messages of the screen. */
enum class UiEvent {
    NoChapters, LoadFailed
}
