/*
 * Shows the course's chapter list from the activity-scoped VideoCourseInfoVM, rendered by
 * ChaptersObserver into VideoCourseChapterAdapter. While the fragment is started, a player
 * listener reacts to the listed play states by redrawing the whole list and asking the view model
 * to reload the course for the current media id. On a configuration change, the list is shown in
 * landscape and hidden otherwise.
 */
package com.seldatra.android.course.ui

import android.content.res.Configuration
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.seldatra.android.course.R
import com.seldatra.android.course.adapter.VideoCourseChapterAdapter
import com.seldatra.android.course.viewmodel.VideoCourseInfoVM
import com.seldatra.android.vplayer.player.VideoView
import xyz.doikki.videoplayer.player.BaseVideoView
import com.seldatra.ilisten.base.BaseFragment
import app.course.play.VideoPlayerManager
import app.course.ui.listener.ChaptersObserver

class VideoCourseDetailChaptersFragment : BaseFragment(R.layout.cos_fragment_video_chapter_layout) {

    private lateinit var mCourseInfoVM: VideoCourseInfoVM
    lateinit var chapterAdapter: VideoCourseChapterAdapter

    /**
     * This is copied into the adapter once, in initView, so it must be set before then. Later
     * reassignments do not reach the adapter.
     */
    var chapterClickListener: VideoCourseChapterAdapter.OnChapterClickListener? = null

    override fun initData() {
    }

    override fun initView(view: View) {
        chapterAdapter = VideoCourseChapterAdapter().apply {
            chapterClickListener = this@VideoCourseDetailChaptersFragment.chapterClickListener
        }
        requireView().findViewById<RecyclerView>(R.id.mCosDetailChaptersRv).apply {
            // With all animation durations at zero and change animations disabled, the frequent
            // notifyDataSetChanged calls redraw items without animating them. The cast throws if
            // the animator is not a SimpleItemAnimator.
            itemAnimator?.let {
                it.addDuration = 0
                it.changeDuration = 0
                it.moveDuration = 0
                it.removeDuration = 0
                (it as SimpleItemAnimator).supportsChangeAnimations = false
            }
            adapter = chapterAdapter
        }
        // Scoping to the activity shares this view model instance with anything that requests it
        // from the same activity.
        mCourseInfoVM = ViewModelProvider(requireActivity()).get(VideoCourseInfoVM::class.java)
        mCourseInfoVM.courseResource.observe(viewLifecycleOwner, ChaptersObserver(this))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only landscape shows the list, and every other orientation hides it. This reacts to
        // changes only, not to the initial layout.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requireView().findViewById<RecyclerView>(R.id.mCosDetailChaptersRv).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<RecyclerView>(R.id.mCosDetailChaptersRv).visibility =
                View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        // The listener is added in onStart and removed in onStop, so player callbacks reach this
        // fragment only while it is started.
        VideoPlayerManager.addVideoListener(playerListener)
    }

    override fun onStop() {
        super.onStop()
        VideoPlayerManager.removeVideoListener(playerListener)
    }

    /**
     * Although declared below the lifecycle methods, it is initialized when the fragment is
     * constructed, so it exists before onStart uses it.
     */
    private val playerListener = PlayerStateListener()

    private inner class PlayerStateListener : VideoView.SimpleOnStateChangeListener() {
        override fun onPlayStateChanged(state: Int) {
            // Refresh the chapter list and reload the course on these player states
            when (state) {
                // Play states not listed here are ignored. A missing media id is sent as an empty
                // string.
                BaseVideoView.STATE_ERROR, BaseVideoView.STATE_IDLE, BaseVideoView.STATE_PLAYING,
                BaseVideoView.STATE_PAUSED, BaseVideoView.STATE_PLAYBACK_COMPLETED -> {
                    chapterAdapter.notifyDataSetChanged()
                    mCourseInfoVM.loadCourse(
                        VideoPlayerManager.getCurrentMediaId() ?: "",
                        false
                    )
                }
            }
        }
    }
}
