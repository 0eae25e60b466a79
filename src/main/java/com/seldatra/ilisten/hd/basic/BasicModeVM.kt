/*
 * Loads a list of works into a StateFlow with a load state, and sends one-off UI events through a
 * SharedFlow. Tapping a cover does one of three things: it toggles pause and resume for the story
 * the player already holds, plays a work from its first titled chapter, or fetches the work's
 * detail first when it has no chapters. A player listener, added at most once, recomputes every
 * work's play state when media changes, starts or ends, and it is removed in onCleared. Repository
 * calls run on the IO dispatcher inside runCatching, so a failure becomes a state or an event
 * rather than a thrown exception.
 */
package com.seldatra.ilisten.hd.basic

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.player.TimerListener as PlayerListener
import app.player.playback.StoryBundle as PlayList
import app.player.playback.PlayerManager as PlaybackManager
import com.seldatra.ilisten.story.play.StoryMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class BasicModeVM : ViewModel() {

    private val repository = WorkRepository()

    private val mutableState = MutableStateFlow(WorksUiState())
    val uiState: StateFlow<WorksUiState> = mutableState.asStateFlow()

    /**
     * With no replay, events sent while nothing collects are lost. The buffer holds one pending
     * event for a slow collector, and tryEmit drops further events while it is full.
     */
    private val mutableEvents = MutableSharedFlow<UiEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<UiEvent> = mutableEvents.asSharedFlow()

    private var loadJob: Job? = null
    private var coverJob: Job? = null
    /**
     * Prevents adding the same listener twice. onCleared also reads it, so only a listener that
     * was added gets removed.
     */
    private var listenerRegistered = false

    private val playerListener = object : PlayerListener {
        override fun onMediaChanged(newMediaId: String, oldMediaId: String?) {
            updatePlayStates()
        }

        override fun onStart(mediaId: String, range: Int, total: Long) {
            updatePlayStates()
        }

        override fun onEnd(mediaId: String, position: Long, duration: Int, reason: String?) {
            updatePlayStates()
        }

        // Ticks and skips don't change which work is current or playing, so they are ignored.
        override fun onTick(progress: Int) {}

        override fun onSkip(mediaId: String) {}
    }

    fun registerPlayerListener() {
        if (!listenerRegistered) {
            PlaybackManager.addListener(playerListener, true)
            listenerRegistered = true
        }
    }

    /**
     * Returns the stored copy of a work, which may carry fresher chapters than the clicked
     * instance.
     */
    private fun findWorkById(id: String): Work? = mutableState.value.works.firstOrNull { it.id == id }

    fun loadWorks() {
        // A call made while a load is running is ignored.
        if (mutableState.value.state == LoadState.LOADING) {
            return
        }
        registerPlayerListener()
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            mutableState.update { it.copy(state = LoadState.LOADING) }
            val result = withContext(Dispatchers.IO) {
                runCatching { repository.fetchWorks().items }
            }
            result.onSuccess { list ->
                mutableState.update {
                    it.copy(
                        works = list,
                        state = if (list.isEmpty()) LoadState.EMPTY else LoadState.CONTENT
                    )
                }
                // The fetched list carries its own play states, so they are recomputed against the
                // player right away.
                updatePlayStates()
            }.onFailure {
                // Earlier works survive a failed reload. If items are already shown the state
                // returns to CONTENT, and only an empty list leads to FAILED.
                mutableState.update { state ->
                    state.copy(state = if (state.works.isEmpty()) LoadState.FAILED else LoadState.CONTENT)
                }
            }
        }
    }

    fun onWorkCoverClicked(clickedWork: Work) {
        registerPlayerListener()
        val work = findWorkById(clickedWork.id) ?: clickedWork
        // The work the player already holds is toggled in place instead of being restarted.
        if (PlaybackManager.isCurrentStory(work.id)) {
            if (PlaybackManager.isContentPlaying(work.id)) {
                PlaybackManager.pause()
            } else {
                PlaybackManager.resume()
            }
            updatePlayStates()
            return
        }
        // Chapters that are already known skip the network fetch.
        if (work.chapters.isNotEmpty()) {
            playWorkFromStart(work)
            return
        }
        // Cancelling the previous fetch means only the last tapped cover can start playback.
        coverJob?.cancel()
        coverJob = viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                runCatching { repository.fetchWorkDetail(work.id) }
            }
            result.onSuccess { detail ->
                val chapters = detail.chapters.filter { it.title.isNotBlank() }
                // Chapters with blank titles were dropped above; if none are left, NoChapters is
                // sent and nothing plays.
                if (chapters.isEmpty()) {
                    mutableEvents.tryEmit(UiEvent.NoChapters)
                    return@onSuccess
                }
                // Detail fields replace the work's fields only when they are present. Empty
                // strings, a chapterCount of 0 and a playCount of 0 or less fall back to the
                // work's values, so a playCount of -1 keeps the existing count.
                val readyWork = work.copy(
                    title = detail.title.ifEmpty { work.title },
                    author = detail.author.ifEmpty { work.author },
                    chapterCount = detail.chapterCount.takeIf { it != 0 } ?: work.chapterCount,
                    playCount = detail.playCount.takeIf { it > 0 } ?: work.playCount,
                    coverUrl = detail.cover.ifEmpty { work.coverUrl },
                    chapters = chapters
                )
                playWorkFromStart(readyWork)
            }.onFailure {
                mutableEvents.tryEmit(UiEvent.LoadFailed)
            }
        }
    }

    private fun playWorkFromStart(work: Work) {
        // Filtered again because works that already had chapters reach this point without the
        // detail filter.
        val chapters = work.chapters.filter { it.title.isNotBlank() }
        val first = chapters.firstOrNull() ?: run {
            mutableEvents.tryEmit(UiEvent.NoChapters)
            return
        }

        val data = PlayList(work.id, work.title, work.coverUrl, chapters.size).apply {
            mediaList = chapters.map { chapter ->
                toStoryMedia(chapter, work)
            }.toMutableList()
        }
        // The playlist is replaced with a single bundle for this work, with its first chapter
        // current. Playback then starts at position 0.
        PlaybackManager.updatePlayList(mutableListOf(data), work.id, first.id)
        PlaybackManager.playChapter(work.id, first.id, 0L, false)
    }

    /**
     * Example: if the current storyId is "a" and it is paused, work "a" becomes IN_PLAY_LIST and
     * all others NOT_IN_PLAY_LIST. Works whose state is unchanged keep the same instance.
     */
    private fun updatePlayStates() {
        val currentMediaId = PlaybackManager.currentMedia?.storyId
        val isPlaying = currentMediaId?.let { PlaybackManager.isContentPlaying(it) } ?: false
        mutableState.update { state ->
            state.copy(
                works = state.works.map { work ->
                    val nextState = when {
                        work.id == currentMediaId && isPlaying -> PlayState.PLAYING
                        work.id == currentMediaId -> PlayState.IN_PLAY_LIST
                        else -> PlayState.NOT_IN_PLAY_LIST
                    }
                    if (work.playState == nextState) {
                        work
                    } else {
                        work.copy(playState = nextState)
                    }
                }
            )
        }
    }

    private fun toStoryMedia(chapter: Chapter, work: Work): StoryMedia {
        return StoryMedia().apply {
            // Joins the work and chapter ids, so work "7" and chapter "3" give "7_3".
            mediaId = work.id + '_' + chapter.id
            storyId = work.id
            this.chapterId = chapter.id
            // The chapter duration is multiplied by 1000, so 90 becomes 90000.
            duration = chapter.duration * 1000L
            extra = chapter.url
            this.artist = work.author
            album = work.title
            this.title = chapter.title
            this.isFree = !chapter.isPaid
            this.uri = work.coverUrl
        }
    }

    override fun onCleared() {
        // The listener is removed only if it was added, and both jobs are cancelled before the
        // base cleanup runs.
        if (listenerRegistered) {
            PlaybackManager.removeListener(playerListener)
        }
        loadJob?.cancel()
        coverJob?.cancel()
        super.onCleared()
    }
}
