/*
 * Drives playback of the current local video on a DLNA renderer and reports the outcomes through
 * LiveData. prepareCastRequest must run first: it snapshots playService.videoPlayer into
 * remoteContent, builds castRequest and hands it to DlnaManager. togglePlayback then treats
 * CastController's shared play state as a small state machine to start, pause or resume, and
 * stopCast ends playback. Controller callbacks update that state and use postValue, so they may
 * report from any thread.
 */
package com.seldatra.android.cast.video

import castcontrol.ControlCallback
import entity.VideoPlayer as VideoInfo
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import castmodel.CastMedia
import com.seldatra.android.AppContext
import com.seldatra.android.AppState
import com.seldatra.android.cast.R
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.ilisten.service.IVideoPlayService
import dlna.CastController
import dlna.DlnaManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.floor
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import app.common.log.AppLog
import router.RouterHelper
import timeformat.TimeFormat

class VideoProjectionVM : ViewModel() {
    /**
     * Resolved lazily through RouterHelper, so no lookup happens until the service is first
     * needed.
     */
    val playService: IVideoPlayService by lazy { RouterHelper.getService(IVideoPlayService::class.java) }

    var remoteContent: VideoInfo? = null
        private set

    private var castRequest: CastMedia? = null

    var position: Long = 0
    var duration: Long = -1

    /**
     * first is success. On success, second is true when playing and false when paused; on failure,
     * it is an error message. A successful seek posts nothing.
     */
    val commandResult = MutableLiveData<Pair<Boolean, Any?>>()

    val stoppedResult = MutableLiveData<Boolean>()

    /**
     * quality 720 gives 1280x720 and 480 gives 848x480; any other value, including null content,
     * gives 1920x1080.
     */
    val resolution: String
        get() {
            return when (remoteContent?.quality) {
                720 -> "1280x720"

                480 -> "848x480"

                else -> "1920x1080"
            }
        }

    fun prepareCastRequest(): Boolean {
        val content = playService.videoPlayer
        remoteContent = content
        // With no current video, remoteContent becomes null, castRequest keeps its previous value,
        // and false is returned.
        if (content != null) {
            // Integer division by 1000, so 125999 becomes 125, which is both passed as-is and
            // formatted by secondsToTime.
            val duration = content.duration / 1000
            castRequest = CastMedia(
                content.url,
                content.name,
                "",
                duration,
                TimeFormat.secondsToTime(duration),
                resolution,
                content.titleUrl
            )
            DlnaManager.getInstance().setCastContent(castRequest)
            return true
        }
        return false
    }

    //对投屏端新设置的视频内容
    fun newPlayCastRemoteContent() {
        // While playNew is pending, TRANSITIONING makes togglePlayback show the connect tip
        // instead of sending another command.
        CastController.getInstance().setPlayState(CastController.PlayState.TRANSITIONING)
        CastController.getInstance().playNew(castRequest, object : ControlCallback {
            override fun onSuccess() {
                CastController.getInstance().setPlayState(CastController.PlayState.PLAYING)
                CastController.getInstance().onPlayStarted()

                CoroutineScope(Dispatchers.Main).launch {
                    commandResult.postValue(Pair(true, true))
                    // duration is -1 until it is set or fetched below. In either case it is
                    // divided by 1000 and floored to get the seek target, so 90500 seeks to 90.
                    if (duration != -1L) {
                        seekCast(floor(duration / 1000.0).toLong())
                    } else {
                        withContext(Dispatchers.IO) {
                            val videoId = castRequest?.videoId
                            // Bridges the callback-style getVideoDuration into this coroutine; a
                            // missing videoId or a null result leaves duration at 0, which seeks
                            // to the start.
                            duration = videoId?.let { suspendCoroutineUninterceptedOrReturn<Long?> { c -> playService.getVideoDuration(it, c) } } ?: 0L
                        }
                        seekCast(floor(duration / 1000.0).toLong())
                    }
                    AppLog.debug("handControlProgress", "progress newPlayCastRemoteContent: ${(duration / 1000).toLong()}")
                }
                // The success report is sent only when prepareCastRequest has set remoteContent.
                remoteContent?.let { content ->
                    ProjectionStats.report(
                        AppContext.get(),
                        content.contentId,
                        content.contentType,
                        "succeed"
                    )
                }
            }

            override fun onFailure(i: Int, s: String?) {
                // Falling back to STOPED lets the next togglePlayback try playNew again.
                CastController.getInstance().setPlayState(CastController.PlayState.STOPED)
                commandResult.postValue(Pair(false, String.format("New play cast remote content failed %s", s)))
            }
        })
    }

    fun pauseCast() {
        CastController.getInstance().pause(object : ControlCallback {
            override fun onSuccess() {
                CastController.getInstance().setPlayState(CastController.PlayState.PAUSED)
                commandResult.postValue(Pair(true, false))
            }

            override fun onFailure(i: Int, s: String?) {
                commandResult.postValue(Pair(false, String.format("Pause cast failed %s", s)))
            }
        })
    }

    fun resumeCast() {
        CastController.getInstance().play(object : ControlCallback {
            override fun onSuccess() {
                CastController.getInstance().setPlayState(CastController.PlayState.PLAYING)
                commandResult.postValue(Pair(true, true))
            }

            override fun onFailure(i: Int, s: String?) {
                commandResult.postValue(Pair(false, String.format("Play cast failed %s", s)))
            }
        })
    }

    fun seekCast(time: Long) {
        // time is whole seconds, which secondsToTime formats for the controller.
        CastController.getInstance().seek(
            TimeFormat.secondsToTime(time),
            object : ControlCallback {
                override fun onSuccess() {
                }

                override fun onFailure(i: Int, s: String?) {
                    commandResult.postValue(Pair(false, String.format("Seek cast failed %s", s)))
                }
            })
    }

    fun togglePlayback() {
        // STOPED starts a new play, PAUSED resumes and PLAYING pauses; any other state, such as
        // TRANSITIONING, only shows the connect tip.
        if (CastController.getInstance().getPlayState() == CastController.PlayState.STOPED) {
            newPlayCastRemoteContent()
        } else if (CastController.getInstance().getPlayState() ==
            CastController.PlayState.PAUSED
        ) {
            resumeCast()
        } else if (CastController.getInstance().getPlayState() ==
            CastController.PlayState.PLAYING
        ) {
            pauseCast()
        } else {
            ToastUtil.showTextRes(AppState.currentContext(), R.string.cos_projection_connect_tips)
        }
    }

    fun stopCast() {
        CastController.getInstance().stop(object : ControlCallback {
            override fun onSuccess() {
                CastController.getInstance().setPlayState(CastController.PlayState.STOPED)
                stoppedResult.postValue(true)
            }

            // stoppedResult is posted even on failure, so observers treat the cast as ended,
            // although the play state stays unchanged.
            override fun onFailure(i: Int, s: String?) {
                commandResult.postValue(Pair(false, String.format("Stop cast failed %s", s)))

                stoppedResult.postValue(true)
            }
        })
    }
}
