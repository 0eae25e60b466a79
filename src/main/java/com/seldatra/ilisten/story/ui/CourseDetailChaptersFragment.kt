/*
 * Shows a course's chapters in a RecyclerView and keeps them current from two sources. Chapter
 * data comes from the activity-scoped CourseInfoVM through a ChaptersObserver, and playback state
 * callbacks from AudioPlayer trigger an adapter refresh. The fragment registers with AudioPlayer
 * in initView and unregisters in onDestroy. Among the player callbacks, only onStateChanged does
 * any work.
 */
package com.seldatra.ilisten.story.ui

import android.content.res.Configuration
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.seldatra.android.player.MediaStateListener
import com.seldatra.ilisten.base.BaseFragment
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.callback.ChaptersObserver
import com.seldatra.ilisten.story.play.AudioPlayer
import com.seldatra.ilisten.story.ui.adapter.CourseChapterAdapter
import com.seldatra.ilisten.story.viewmodel.CourseInfoVM

/**
 * 课程章节列表
 */
class CourseDetailChaptersFragment : BaseFragment(R.layout.cos_fragment_chapter_layout),
    MediaStateListener {
    private lateinit var mCourseInfoVM: CourseInfoVM
    private lateinit var chapterAdapter: CourseChapterAdapter
    /**
     * Handed to the adapter when initView creates it, so setListener must run before initView; a
     * later call only updates this field, not the adapter.
     */
    private var listener: CourseChapterAdapter.ChapterListener? = null

    override fun initData() {
    }

    fun setListener(listener: CourseChapterAdapter.ChapterListener?) {
        this.listener = listener
    }

    /**
     * Throws UninitializedPropertyAccessException if called before initView has built
     * chapterAdapter.
     */
    fun refreshChapters() {
        chapterAdapter.refresh()
    }


    @Suppress("UNUSED_PARAMETER")
    override fun initView(view: View) {
        chapterAdapter = CourseChapterAdapter().apply {
            setListener(listener)
        }

        requireView().findViewById<RecyclerView>(R.id.mCosDetailChaptersRv).apply {
            (itemAnimator)?.run {
                // Zero durations and no change animations make a refresh redraw rows in place
                // without animating them; the cast throws if the animator is not a
                // SimpleItemAnimator.
                addDuration = 0L
                changeDuration = 0L
                moveDuration = 0L
                removeDuration = 0L
                (this as SimpleItemAnimator).supportsChangeAnimations = false
            }
            adapter = chapterAdapter
        }
        // Scoped to the activity, so this fragment gets the same CourseInfoVM instance as
        // CourseDetailInfoFragment in that activity.
        mCourseInfoVM = ViewModelProvider(requireActivity()).get(CourseInfoVM::class.java)
        mCourseInfoVM.courseInfoLiveData().observe(viewLifecycleOwner, ChaptersObserver(this))

        AudioPlayer.addStateListener(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Portrait hides the list entirely; only landscape shows it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requireView().findViewById<RecyclerView>(R.id.mCosDetailChaptersRv).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<RecyclerView>(R.id.mCosDetailChaptersRv).visibility =
                View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        AudioPlayer.removeStateListener(this)
    }

    override fun onMediaChanged(newMediaId: String, extra: String?) {
    }

    override fun onMediaSelected(mediaId: String) {
    }

    override fun onStateChanged(mediaId: String, state: Int) {
        // Runs once the fragment is resumed, so a callback that arrives while paused refreshes on
        // return; states 0 to 3 refresh, and any other value is ignored.
        lifecycleScope.launchWhenResumed {
            when (state) {
                0, 1, 2, 3 -> refreshChapters()
            }
        }
    }

    override fun onMediaError(mediaId: String, code: Int, desc: String?) {
    }
}
