/*
 * Extends the audio player service so that posting a request to inputLiveData loads play data for
 * the current story. The switchMap chooses a source from the current media. A playable item loads
 * its play info, and any other item with a story gets a refreshed prepare. With no story it emits
 * at once. Every result is rewrapped with the request pair as its data. onCreate must create both
 * view models before observing, because the observer activates the mapping. onCreate also
 * registers the auth and player listeners, and onDestroy removes them.
 */
package com.seldatra.ilisten.story.service

import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import event.EventBus
import app.repository.Resource
import app.player.playback.PlayerManager
import app.story.service.AuthStateObserver
import app.story.service.PlayStateObserver
import story.sync.SyncPlayRecordListener
import com.seldatra.android.player.service.AudioPlayerService
import com.seldatra.ilisten.story.viewmodel.CourseInfoVM
import com.seldatra.ilisten.story.viewmodel.PreparePlayVM

open class PlayerService : AudioPlayerService() {

    lateinit var prepareVM: PreparePlayVM
    lateinit var courseInfoVM: CourseInfoVM

    /**
     * Each posted (flag, text) pair starts a new lookup and comes back as the data of the
     * resulting Resource.
     */
    val inputLiveData = MutableLiveData<Pair<Boolean, String>>()

    val playLiveData: LiveData<Resource<Pair<Boolean, String>>> = inputLiveData.switchMap {
        val storyId = PlayerManager.getCurrentMedia()?.storyId
        if (storyId != null) {
            if (PlayerManager.getCurrentMedia()?.isPlayable == true) {
                courseInfoVM.loadPlayInfo(storyId, null).map { res ->
                    Resource(res.status, it, res.code, res.message)
                }
            } else {
                prepareVM.prepare(storyId, refresh = true).map { res ->
                    Resource(res.status, it, res.code, res.message)
                }
            }
        } else {
            // With no current story nothing is loaded, and the request pair is wrapped and emitted
            // directly.
            MutableLiveData(Resource.of("", it))
        }
    }

    var playerListener = SyncPlayRecordListener()

    private lateinit var authStateObserver: AuthStateObserver

    @CallSuper
    override fun onCreate() {
        super.onCreate()
        prepareVM = PreparePlayVM(application)
        courseInfoVM = CourseInfoVM(application)
        // observeForever keeps playLiveData active without a lifecycle owner, so PlayStateObserver
        // receives every result.
        playLiveData.observeForever(PlayStateObserver)

        authStateObserver = AuthStateObserver(this)
        EventBus.get<Pair<Boolean, String>>("dd_auth_changed").addObserver(authStateObserver)

        PlayerManager.addListener(playerListener, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes onCreate's player-listener and auth subscriptions so neither PlayerManager nor
        // the event bus keeps calling this service.
        PlayerManager.removeListener(playerListener)
        EventBus.get<Pair<Boolean, String>>("dd_auth_changed").removeObserver(authStateObserver)
    }
}
