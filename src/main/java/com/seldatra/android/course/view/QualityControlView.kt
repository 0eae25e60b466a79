/*
 * Bottom control bar for on-demand playback that adds quality switching, projection, play-next and
 * drag-length reporting to VodControlView. setTracks supplies the chapter's qualities and builds
 * an adapter that it shares with a single reused VideoClarityDialog. The quality text opens that
 * dialog, and a pick there updates selectedIndex, closes the dialog and passes the media to
 * qualitySwitchListener. Both player callbacks set this view's visibility, so whichever ran last
 * decides. Seek bar drags are measured from the start to the stop of tracking and reported in
 * seconds.
 */
package com.seldatra.android.course.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.stat.event.EventReporter
import app.course.play.VideoPlayerManager
import app.course.play.reportDragEnd
import app.course.quality.ProjectionListener
import app.video.media.VideoMedia
import com.seldatra.android.course.R
import com.seldatra.android.course.repo.CourseRepo
import com.seldatra.android.course.ui.dialog.VideoClarityDialog
import xyz.doikki.videocontroller.component.VodControlView
import xyz.doikki.videoplayer.player.BaseVideoView

class QualityControlView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : VodControlView(context, attrs, defStyleAttr) {
    private var qualityText: TextView? = null
    private var projectionBtn: ImageView? = null
    private var thumbView: ImageView? = null
    private var playNextBtn: ImageView? = null
    private var bottomContainer: LinearLayout? = null
    private var titleText: TextView? = null
    private var loadingBar: ProgressBar? = null
    private var qualities: List<VideoMedia>? = null
    /**
     * Assigned only in setTracks.
     */
    private lateinit var adapter: QualitySelectorAdapter
    /**
     * One dialog instance per control view, reused for every show.
     */
    private var clarityDialog: VideoClarityDialog? = null

    /**
     * Holds the quality value of the chosen track, such as 720, not a position in qualities.
     */
    private var selectedIndex: Int? = null

    var projectionListener: ProjectionListener? = null

    // 是否可切换清晰度: off until the playing chapter brings more than one quality (setTracks)
    var enableQuality: Boolean = false
    var qualitySwitchListener: QualitySwitchListener? = null

    init {
        clarityDialog = VideoClarityDialog().apply {
            immersive = true
        }

        qualityText = findViewById(R.id.quality_tv)
        // qualities is non-null only after setTracks, which also assigns adapter, so the lateinit
        // adapter is ready whenever the list check passes. The statistics event is sent on every
        // tap, even when there are no qualities.
        qualityText?.setOnClickListener {
            val list = qualities
            list?.run {
                if (this.isNotEmpty()) {
                    // Marks the current quality before the dialog opens, so the list shows any
                    // switch made since setTracks.
                    selectedIndex?.run {
                        adapter.selectedQuality = this
                        adapter.notifyDataSetChanged()
                    }

                    clarityDialog?.show((qualityText?.context as AppCompatActivity).supportFragmentManager, "")
                }
            }
            EventReporter(context, "vpg_qxd").send()
        }

        projectionBtn = findViewById(R.id.projection_btn)
        projectionBtn?.setOnClickListener {
            projectionListener?.onProjection(true)
            EventReporter(context, "vpg_tp").send()
        }

        playNextBtn = findViewById(R.id.iv_play_next)
        // Plays the entry at the playlist's next index. If that entry or its id is null, nothing
        // plays, but the click is still logged and reported.
        playNextBtn?.setOnClickListener {
            VideoPlayerManager.apply {
                val playList = VideoPlayerManager.playList
                val nextIndex = playList.getNextIndex()
                playList.get(nextIndex)?.id?.run {
                    playMedia(this, 0L)
                }
            }
            CourseRepo.logEvent("click")
            EventReporter(context, "vpg_xq").send()
        }

        thumbView = findViewById(R.id.thumb)
        bottomContainer = findViewById(R.id.bottom_container)
        titleText = findViewById(R.id.tv_video_title)
        loadingBar = findViewById(R.id.loading)
    }

    fun interface QualitySwitchListener {
        fun onQualitySwitched(media: VideoMedia)
    }

    override fun onPlayStateChanged(playState: Int) {
        super.onPlayStateChanged(playState)
        // Base visibility follows the lock: the view is shown only while the controller is locked.
        // The title is reset to visible, and the cases below may hide it again; states not listed
        // keep these values.
        val isLock = mControlWrapper.isLocked()
        visibility = if (isLock) VISIBLE else GONE
        titleText?.visibility = VISIBLE
        when (playState) {
            BaseVideoView.STATE_IDLE -> {
                thumbView?.visibility = View.VISIBLE
                loadingBar?.visibility = View.GONE
                bottomContainer?.visibility = GONE
                titleText?.visibility = GONE
            }
            BaseVideoView.STATE_PREPARING -> {
                thumbView?.visibility = View.VISIBLE
                loadingBar?.visibility = View.VISIBLE
                bottomContainer?.visibility = GONE
                titleText?.visibility = GONE
            }
            // The bottom bar and title come back only if the controller is showing at this moment;
            // otherwise they keep their current visibility.
            BaseVideoView.STATE_PLAYING -> {
                thumbView?.visibility = View.GONE
                loadingBar?.visibility = View.GONE
                if (mControlWrapper.isShowing) {
                    bottomContainer?.visibility = VISIBLE
                    titleText?.visibility = VISIBLE
                }
                visibility = if (mControlWrapper.isLocked()) VISIBLE else GONE
            }
            BaseVideoView.STATE_PAUSED -> {
               if (!mControlWrapper.isLocked()) {
                   visibility = GONE
               }
            }
        }
    }

    override fun onPlayerStateChanged(playerState: Int) {
        super.onPlayerStateChanged(playerState)
        // 仅在播放器状态为 11 时显示，否则关闭清晰度弹窗并隐藏
        visibility = if (playerState == BaseVideoView.PLAYER_FULL_SCREEN) VISIBLE else {
            clarityDialog?.dismiss()
            GONE
        }
    }

    override fun getLayoutId() = R.layout.cos_layout_quality_control_view

    /**
     * The qualities of the playing chapter and the one playing: the quality text names the current
     * one, and picking another in the dialog hands its media to qualitySwitchListener.
     */
    fun setTracks(tracks: List<VideoMedia>, current: VideoMedia) {
        qualities = tracks
        selectedIndex = current.quality
        // With one quality or none, the quality text below is hidden.
        enableQuality = tracks.size > 1
        // For example, with tracks of 480 and 720 and 720 current, picking 480 finds its media,
        // sets selectedIndex to 480, closes the dialog and reports the switch; picking 720 again
        // changes nothing. The callback returns whether the quality has a track, and because of
        // firstOrNull a repeated quality uses its first track.
        adapter = QualitySelectorAdapter(tracks.map { it.quality }, current.quality) { quality ->
            val media = tracks.firstOrNull { it.quality == quality }
            if (media != null && quality != selectedIndex) {
                selectedIndex = quality
                clarityDialog?.dismiss()
                qualitySwitchListener?.onQualitySwitched(media)
            }
            media != null
        }
        clarityDialog?.qualityAdapter = adapter
        // 480 and 720 each get their own label, and any other value gets the third.
        qualityText?.text = when (current.quality) {
            480 -> "标清"
            720 -> "高清"
            else -> "超清"
        }
        qualityText?.visibility = if (enableQuality) VISIBLE else GONE
    }

    /**
     * Seek bar progress when the drag began; onStopTrackingTouch reads it.
     */
    private var lastProgress: Long = 0
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        super.onStartTrackingTouch(seekBar)
        lastProgress = seekBar.progress.toLong()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        super.onStopTrackingTouch(seekBar)
        val duration = mControlWrapper.duration
        // 拖动跨越的时长（秒）
        val dragSeconds: Long = ((seekBar.progress - lastProgress).toFloat() / seekBar.max * duration / 1000f).toLong()
        reportDragEnd(dragSeconds)
    }
}
