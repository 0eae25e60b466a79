/*
 * Shows the playback controls for the current story: play/pause, previous/next, clock and
 * play-mode buttons, plus a progress seek bar. Button clicks either call PlaybackManager directly
 * or ask PlayingVM to open a menu, while favorite and speed clicks go to the host's
 * PlayControlListener. The view is updated from PlayingVM's play state, mode and subtitle data and
 * from an "UPDATE_PLAYER_PROGRESS" bus event that pushes player position, buffer and duration into
 * the bar. The seeking flag, true from touch start to touch stop, stops play-state updates and
 * view-model progress reports while the user drags. Binding is created in onCreateView, wiring
 * runs in onActivityCreated, and onDestroyView releases the bar.
 */
package com.seldatra.ilisten.story.ui.fragment

import app.account.AccountManager
import router.RouterHelper
import util.formatTime
import eventbus.LiveBus
import trace.TraceEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.seldatra.android.player.ui.AudioSeekBar
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.databinding.StoryFragmentPlayControlBinding
import app.player.playback.PlayerManager as PlaybackManager
import com.seldatra.ilisten.story.play.StoryMedia
import com.seldatra.ilisten.story.ui.listener.PlayControlListener
import com.seldatra.ilisten.story.ui.view.TimeTipsPopup
import com.seldatra.ilisten.story.usecase.PlayArgsBuilder
import com.seldatra.ilisten.story.viewmodel.playModeLabel
import com.seldatra.ilisten.story.viewmodel.PlayingVM
import com.seldatra.ilisten.story.viewmodel.StoryPlayingVM

/**
 * Also serves as the AudioSeekBar's progress handler, so the bar pulls duration, position and
 * buffer through the three overrides below.
 */
class PlayControlFragment : Fragment(),
    View.OnClickListener,
    AudioSeekBar.SeekBarChangedListener,
    AudioSeekBar.AudioProgressHandler {

    /**
     * Assigned only in onCreateView; reading it earlier throws, because the property is lateinit.
     */
    private lateinit var binding: StoryFragmentPlayControlBinding

    /**
     * Both view models are scoped to the host activity, so other fragments of that activity that
     * use the same classes get the same instances.
     */
    private val playingVm: PlayingVM by activityViewModels()
    private val storyPlayingVm: StoryPlayingVM by activityViewModels()

    /**
     * Created on the first drag preview and set back to null on hide, so each drag builds a fresh
     * popup.
     */
    private var timeTipsPopup: TimeTipsPopup? = null
    /**
     * Stays null when the host does not implement PlayControlListener; favorite and speed clicks
     * then do nothing.
     */
    private var listener: PlayControlListener? = null
    private var seeking: Boolean = false

    private fun initListeners() {
        binding.styCtrPlay.setOnClickListener(this)
        binding.styCtrPrevious.setOnClickListener(this)
        binding.styCtrNext.setOnClickListener(this)
        binding.styCtrClock.setOnClickListener(this)
        binding.styCtrPlayMode.setOnClickListener(this)
        // These two bypass onClick and pass codes 1 and 5 to the listener.
        binding.favorite.setOnClickListener { listener?.onControlClick(it, 1) }
        binding.speed.setOnClickListener { listener?.onControlClick(it, 5) }
        binding.styCtrProgress.setSeekBarChangedListener(this)
        binding.styCtrProgress.setAudioProgressHandler(this)
        // Fills both labels from the player right away so they are set before the first progress
        // callback.
        setTimeLabels(getPosition().formatTime(), getDuration().formatTime())
    }

    private fun observeViewModels() {
        playingVm.playState.observe(viewLifecycleOwner) { playState ->
            if (seeking) {
                return@observe
            }
            updatePlayIcon(playState)
            setSeekBarBuffer(playState)
        }

        // The triple holds the mode (used for the label), the drawable for the button and a flag
        // that asks for a label reset.
        playingVm.playModeInfo.observe(viewLifecycleOwner) { info ->
            binding.styCtrPlayMode.setImageResource(info.second)
            if (info.third) {
                onPlayModeLabelReset(playModeLabel(info.first))
            }
        }

        playingVm.subtitleLabel.observe(viewLifecycleOwner) { label ->
            showSubtitle(label)
        }

        // The event payload is ignored; all three values are read fresh from PlaybackManager and
        // narrowed to Int for the bar.
        LiveBus.get("UPDATE_PLAYER_PROGRESS").observe(viewLifecycleOwner) {
            binding.styCtrProgress.updateProgress(
                PlaybackManager.position.toInt(),
                PlaybackManager.bufferedPosition().toInt(),
                PlaybackManager.duration().toInt()
            )
        }
    }

    private fun setSeekBarBuffer(state: Int) {
        binding.styCtrProgress.setPlayState(state)
    }

    // 3 为播放中，6 为缓冲中
    private fun updatePlayIcon(state: Int) {
        when (state) {
            3 -> {
                binding.styCtrPlay.setImageResource(R.drawable.sotry_vct_ic_pause)
            }
            // Buffering leaves the play/pause icon as it was, so only the spinner below changes.
            6 -> {
            }
            else -> {
                binding.styCtrPlay.setImageResource(R.drawable.sotry_vct_ic_play)
            }
        }
        // Posted so the change runs on the view's queue; only state 6 shows the spinner, any other
        // state hides it.
        binding.loading.post {
            if (state != 6) {
                binding.loading.visibility = View.GONE
            } else {
                binding.loading.visibility = View.VISIBLE
            }
        }
    }

    private fun showSubtitle(msg: String?) {
        // Null or empty text hides the tip instead of showing a blank line.
        if (msg.isNullOrEmpty()) {
            binding.clockTip.visibility = View.GONE
        } else {
            binding.clockTip.text = msg
            binding.clockTip.visibility = View.VISIBLE
        }
    }

    private fun setTimeLabels(startTip: String, endTip: String) {
        binding.timeStart.text = startTip
        // The end label is rewritten only when the text differs, so unchanged durations cost
        // nothing on each tick.
        if (endTip != binding.timeEnd.text) {
            binding.timeEnd.text = endTip
        }
    }

    private fun showClockMenu() {
        playingVm.openMenu("clock")
    }

    private fun onPlayModeLabelReset(label: String) {
    }

    private fun releaseSeekBar() {
        // Auto updates are stopped before release so no tick touches the bar while it is torn
        // down.
        binding.styCtrProgress.stopAutoUpdate()
        binding.styCtrProgress.release()
        hideTimeTips()
    }

    private fun beginSeekPreview() {
        // Below RESUMED the drag still works but without the dragging drawable or time popup.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            binding.styCtrProgress.setProgressDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.sty_seekbar_dragging
                )
            )
            if (timeTipsPopup == null) {
                timeTipsPopup = TimeTipsPopup(requireActivity())
            }
            timeTipsPopup?.showAt(binding.styCtrProgress)
        }
    }

    private fun hideTimeTips() {
        timeTipsPopup?.dismiss()
        timeTipsPopup = null
        // The drawable restore waits until the fragment is at least STARTED and is cancelled if it
        // is destroyed first.
        lifecycleScope.launchWhenStarted {
            binding.styCtrProgress.setProgressDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.sty_seekbar
                )
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference keeps the fragment from holding the old host after detach.
        listener = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PlayControlListener) {
            this.listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so root layout params come from the host container when the
        // view is added.
        binding = StoryFragmentPlayControlBinding.inflate(inflater)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Listeners and observers are set before refresh, so values produced by the refresh reach
        // observers already in place.
        initListeners()
        observeViewModels()
        playingVm.refresh()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.sty_ctr_play -> {
                togglePlayPause()
            }
            R.id.sty_ctr_next -> {
                playNext()
            }
            R.id.sty_ctr_previous -> {
                playPrevious()
            }
            R.id.sty_ctr_clock -> {
                showClockMenu()
            }
            R.id.sty_ctr_play_mode -> {
                togglePlayMode()
            }
            R.id.dev_sty_play_to_end -> {
                skipToEnd()
            }
        }
    }

    /**
     * These three feed AudioSeekBar straight from PlaybackManager with no caching.
     */
    override fun getDuration(): Long {
        return PlaybackManager.duration()
    }

    override fun getPosition(): Long {
        return PlaybackManager.position
    }

    override fun getBufferedPosition(): Long {
        return PlaybackManager.bufferedPosition()
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Each callback launches its own coroutine on the main dispatcher, so the update runs in a
        // later main-thread turn rather than inside the callback.
        CoroutineScope(Dispatchers.Main).launch {
            val startTip = progress.formatTime()
            // The end label comes from the bar's maximum, so during a drag the labels show the
            // dragged spot against the bar's full length.
            val endTip = seekBar.max.formatTime()
            setTimeLabels(startTip, endTip)
            timeTipsPopup?.takeIf { it.isShowing }?.updateTimes(startTip, endTip)
            // Progress reaches the view model only outside a drag; a drag is committed once in
            // onStopTrackingTouch.
            if (!seeking) {
                playingVm.updateProgress(progress)
            }
        }
    }

    private var seekStartProgress: Long = 0L

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // Stopping auto updates keeps player ticks from moving the thumb under the user's finger.
        binding.styCtrProgress.stopAutoUpdate()
        seeking = true
        beginSeekPreview()
        seekStartProgress = seekBar.progress.toLong()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Cleared first so progress callbacks after the seek report to the view model again.
        seeking = false
        // The player and the view model are given the same progress value.
        PlaybackManager.seekTo(seekBar.progress)
        playingVm.seekTo(seekBar.progress)
        hideTimeTips()
    }

    override fun onDestroyView() {
        releaseSeekBar()
        super.onDestroyView()
    }

    companion object

    private fun togglePlayPause() {
        // State 3 (playing) pauses; every other state tries to start the current media.
        when (PlaybackManager.playState()) {
            3 -> {
                // Called before pause, so the ad setting is in place when the pause takes effect.
                storyPlayingVm.enableAdOnPause()
                PlaybackManager.pause()
                activity?.let {
                    TraceEvent.Builder(it).event("apg_zt").build().report()
                }
            }
            else -> {
                val media = playingVm.currentMedia()
                // Stops when there is no media or when the user is sent to log in.
                if (media != null && !handleLoginRequired(media)) {
                    val context = requireContext()
                    val streamUrl = media.playUrl()
                    if (streamUrl != null) {
                        val title = media.name()
                        val argsBuilder = PlayArgsBuilder()
                        // Resumes from the recorded position; a null record is passed to the args
                        // builder as -1.
                        val chapterPosition = PlaybackManager.recordedPosition(media.id())
                        PlaybackManager.startPlay(
                            context,
                            streamUrl,
                            title,
                            argsBuilder.build(chapterPosition ?: -1L, media.ownerId(), -1L),
                            false
                        ) {
                            // Runs only when startPlay invokes its callback, and reports nothing
                            // if the fragment has no activity by then.
                            activity?.let {
                                TraceEvent.Builder(it).event("apg_bf").build().report()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun togglePlayMode() {
        playingVm.openMenu("mode")
    }

    private fun playNext() {
        // The login check runs only when a neighbour is found; if findAdjacentMedia returns null,
        // playNext runs unchecked.
        findAdjacentMedia(1)?.let {
            if (handleLoginRequired(it)) return
        }
        PlaybackManager.playNext()
        activity?.let {
            TraceEvent.Builder(it).event("apg_xq").build().report()
        }
    }

    private fun playPrevious() {
        findAdjacentMedia(-1)?.let {
            if (handleLoginRequired(it)) return
        }
        PlaybackManager.playPrevious()
        activity?.let {
            TraceEvent.Builder(it).event("apg_sq").build().report()
        }
    }

    /**
     * Wraps around: with playlist [A, B, C] and C playing, direction 1 gives index 3, getOrNull is
     * null, so A is returned; direction -1 from A gives C. With nothing playing, 1 gives the first
     * item and -1 the last; direction 0 returns the current item.
     */
    private fun findAdjacentMedia(direction: Int): StoryMedia? {
        val playlist = PlaybackManager.playlist()
        if (playlist.isEmpty()) {
            return null
        }
        val current = PlaybackManager.currentMedia()
        if (current == null) {
            return when {
                direction > 0 -> playlist.first()
                direction < 0 -> playlist.last()
                else -> playlist.first()
            }
        }
        val index = playlist.indexOfFirst { it.id() == current.id() }
        // The current media is not in the playlist, so no neighbour can be picked.
        if (index < 0) {
            return null
        }
        return when {
            direction > 0 -> playlist.getOrNull(index + 1) ?: playlist.first()
            direction < 0 -> playlist.getOrNull(index - 1) ?: playlist.last()
            else -> current
        }
    }

    /**
     * True means the user was routed to login and the caller must stop; null media always gives
     * false.
     */
    private fun handleLoginRequired(media: StoryMedia?): Boolean {
        if (!AccountManager.isLoggedIn() && media?.requiresLogin() == true) {
            RouterHelper.toLogin(requireContext())
            return true
        }
        return false
    }

    private fun skipToEnd() {
        // Passes 5 * 1000, that is 5000, to seekBy, moving forward from the current position.
        PlaybackManager.seekBy(5 * 1000L)
    }
}
