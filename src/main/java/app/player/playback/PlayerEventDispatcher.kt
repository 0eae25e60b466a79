/*
 * Turns player timer callbacks into app side effects: each event first goes out to
 * PlayerManager.mediaListeners, then start and stop states drive the RecordSaver loop, analytics
 * events and user-action uploads. Ends are handled on the main dispatcher by an error handler that
 * first checks on the IO dispatcher whether error code -201 came with a stale story; if so only an
 * auth-change event is posted, otherwise listeners are told and the record is saved.
 * PlaybackStats.playClockEnabled acts as a one-shot gate: when it is false, the next start or stop
 * skips its report and sets it back to true.
 */
package app.player.playback

import android.os.Message
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import app.AppInfo
import app.common.AppConstants
import event.EventBus
import app.player.TimerListener
import app.stat.event.EventBuilder
import com.seldatra.ilisten.story.repo.StoryRepo
import com.seldatra.ilisten.story.treat.TreatManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlayerEventDispatcher : TimerListener {

    override fun onStart(mediaId: String, state: Int, total: Long) {
        PlayerManager.lastPlayState = null

        for (listener in PlayerManager.mediaListeners) {
            listener.onStart(mediaId, state, total)
        }

        when (state) {
            PlaybackStateCompat.STATE_PLAYING -> {
                // Drops any queued save and posts one at once; RecordSaver then reposts it every
                // 5000 ms, so removing first keeps a single save loop running.
                PlayerManager.saveHandler?.let { saveHandler ->
                    Log.d("PLAY", "SavingLastRecord, START")
                    saveHandler.removeMessages(saveHandler.saveMessageWhat)
                    val msg = Message.obtain()
                    msg.what = saveHandler.saveMessageWhat
                    saveHandler.sendMessageDelayed(msg, 0)
                }

                if (PlaybackStats.playClockEnabled) {
                    // Positions and durations are in milliseconds and are reported in seconds, so
                    // 90500 ms becomes 90.
                    val curPos = PlayerManager.position / 1000
                    var storyId = ""
                    var chapterId = ""
                    var duration: Long = 0

                    // A missing media leaves empty ids and a duration of 0 in the events.
                    PlayerManager.currentMedia?.let {
                        storyId = it.storyId ?: ""
                        chapterId = it.chapterId ?: ""
                        duration = it.duration / 1000
                    }

                    val playControl = EventBuilder(AppInfo.application, "audio_playcontrol", "1", null)
                    playControl.put("obj_type", "audio")
                    playControl.putLong("total_time", duration)
                    playControl.put("event_type", "started")
                    playControl.putLong("at_time", curPos)
                    playControl.put("audio_id", storyId)
                    playControl.put("chapter_id", chapterId)
                    playControl.putLong("chapter_sec", duration)
                    playControl.put("refer", PlaybackStats.userId)
                    playControl.send()

                    var storyId2 = ""
                    var chapterId2 = ""
                    var duration2: Long = 0

                    PlayerManager.currentMedia?.let {
                        storyId2 = it.storyId ?: ""
                        chapterId2 = it.chapterId ?: ""
                        duration2 = it.duration / 1000
                    }
                    val mediaPlay = EventBuilder(AppInfo.application, "media_play", "1", null)
                    mediaPlay.putLong("total_time", duration2)
                    mediaPlay.put("obj_type", "audio")
                    mediaPlay.put("audio_id", storyId2)
                    mediaPlay.put("chapter_id", chapterId2)
                    mediaPlay.put("refer", PlaybackStats.userId)
                    mediaPlay.send()
                } else {
                    // Skipping this one report turns reporting back on for the next start.
                    PlaybackStats.playClockEnabled = true
                }

                StoryRepo.uploadUserAction(1)
            }

            PlaybackStateCompat.STATE_STOPPED,
            PlaybackStateCompat.STATE_NONE,
            PlaybackStateCompat.STATE_PAUSED -> {
                // Removing the queued messages ends the periodic save loop, and saveRecord(true)
                // then writes the final position once.
                PlayerManager.saveHandler?.let { saveHandler ->
                    saveHandler.removeMessages(saveHandler.saveMessageWhat)
                    saveHandler.saveRecord(true)

                    Log.d("PLAY", "SavingLastRecord, STOP")
                }

                if (PlaybackStats.playClockEnabled) {
                    PlaybackStats.reportStop()
                } else {
                    PlaybackStats.playClockEnabled = true
                }

                StoryRepo.uploadUserAction(1)
            }
        }
    }

    override fun onTick(pos: Int) {
    }

    override fun onSkip(mediaId: String) {
        for (listener in PlayerManager.mediaListeners) {
            listener.onSkip(mediaId)
        }

        // When a following item exists, later events carry "auto_next" as their refer value.
        if (PlayerManager.playList.nextItem != null) {
            PlaybackStats.userId = "auto_next"
        }

        StoryRepo.uploadUserAction(2)
    }

    override fun onEnd(mediaId: String, position: Long, errCode: Int, err: String?) {
        // Each end starts its own coroutine on the main dispatcher in a scope that is not kept, so
        // nothing cancels it.
        CoroutineScope(Dispatchers.Main).launch {
            val handler = PlayErrorHandler(errCode, mediaId, position, err)
            handler.run()
        }
    }

    override fun onMediaChanged(newMediaId: String, extra: String?) {
        for (listener in PlayerManager.mediaListeners) {
            listener.onMediaChanged(newMediaId, extra)
        }
    }

    /**
     * Holds one end event's values so that the suspended check and the steps after it all see the
     * same snapshot.
     */
    private class PlayErrorHandler(
        private val errCode: Int,
        private val mediaId: String,
        private val position: Long,
        private val errMsg: String?
    ) {

        suspend fun run() {
            val isCacheTimeout = withContext(Dispatchers.IO) {
                CacheTimeoutChecker(errCode, mediaId).check()
            }
            // A stale story skips the listener callbacks and the final save; only the auth-change
            // event goes out.
            if (isCacheTimeout) {
                EventBus.get<Pair<Boolean, String>>("dd_auth_changed").post(Pair(true, mediaId.toString()))
            } else {
                for (listener in PlayerManager.mediaListeners) {
                    listener.onEnd(this.mediaId, this.position, this.errCode, this.errMsg)
                }

                PlayerManager.saveHandler?.let { saveRecord ->
                    saveRecord.removeMessages(saveRecord.saveMessageWhat)
                    saveRecord.saveRecord(true)
                    Log.d("PLAY", "SavingLastRecord, STOP")
                }
                // For error code -102, a free current item together with a non-zero treat lottery
                // id triggers a treat request for this media; any other case, including no current
                // item, asks the app service to check for updates.
                if (this.errCode == -102) {
                    val targetMediaId = this.mediaId
                    val store = PlayerManager.playList.currentItem
                    val treatLotteryId = AppConstants.treatLotteryId
                    if (store?.isFree == true && treatLotteryId != null && treatLotteryId != 0) {
                        TreatManager.alertShown = false
                        TreatManager.requestLiveData
                            .postValue(Pair(AppConstants.treatLotteryId!!, targetMediaId))
                    } else {
                        PlayerManager.appService?.checkUpdate()
                    }
                }
            }
        }

        private class CacheTimeoutChecker(
            private val errCode: Int,
            private val mediaId: String
        ) {

            /**
             * Only error code -201 is checked. Media ids are built as "story_chapter", so "s12_c3"
             * looks up story "s12", and an id with no underscore is used whole. An unknown story
             * counts as not stale.
             */
            suspend fun check(): Boolean {
                if (this.errCode != -201) {
                    return false
                }
                val mediaId = mediaId
                    .split("_")
                    .takeIf {
                        it.size > 1
                    }?.get(0) ?: mediaId
                return StoryRepo.getStoryById(mediaId)?.isStale() ?: false
            }
        }
    }
}
