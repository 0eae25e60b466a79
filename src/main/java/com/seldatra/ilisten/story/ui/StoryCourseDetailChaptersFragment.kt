/*
 * Lists the course's chapters in a RecyclerView as the second page of the detail activity. It
 * reads the activity-scoped CourseInfoVM and observes courseResult through CourseChaptersObserver
 * for the view's lifetime. It registers as a PlayerManager listener in initView and redraws the
 * list when playback starts. The activity must set chapterListener before initView runs, because
 * the value is copied into the adapter only once.
 */
package com.seldatra.ilisten.story.ui

import android.content.res.Configuration
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.seldatra.ilisten.base.BaseFragment
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.adapter.CourseChapterAdapter
import com.seldatra.ilisten.story.viewmodel.CourseInfoVM
import app.player.TimerListener
import app.story.callback.CourseChaptersObserver
import app.player.playback.PlayerManager

class StoryCourseDetailChaptersFragment : BaseFragment(R.layout.sty_fragment_chapter_layout),
    TimerListener {

    /**
     * Set by the activity when it creates the fragment. It is copied into the adapter in initView,
     * so later changes do not reach the adapter.
     */
    @JvmField
    var chapterListener: CourseChapterAdapter.ChapterActionListener? = null

    lateinit var chapterAdapter: CourseChapterAdapter

    lateinit var courseInfoVM: CourseInfoVM

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initData() {
        // ignore at present
    }

    override fun initView(v: View) {
        chapterAdapter = CourseChapterAdapter()
        chapterAdapter.listener = chapterListener

        // item切换不要显示动画
        (requireView().findViewById<RecyclerView>(R.id.mCosDetailChaptersRv).itemAnimator)?.run {
            addDuration = 0
            changeDuration = 0
            moveDuration = 0
            removeDuration = 0
            (this as SimpleItemAnimator).supportsChangeAnimations = false
        }
        requireView().findViewById<RecyclerView>(R.id.mCosDetailChaptersRv).adapter = chapterAdapter

        // Scoped to the activity, so this is the same instance the detail activity uses.
        courseInfoVM = ViewModelProvider(requireActivity()).get(CourseInfoVM::class.java)
        // Uses viewLifecycleOwner so the observation ends when the view is destroyed.
        courseInfoVM.courseResult.observe(viewLifecycleOwner, CourseChaptersObserver(this))

        // Removed only in onDestroy, not in onDestroyView.
        PlayerManager.addListener(this, false)
    }

    override fun onConfigurationChanged(config: Configuration) {
        super.onConfigurationChanged(config)

        // 横竖屏处理
        val rv = requireView().findViewById<RecyclerView>(R.id.mCosDetailChaptersRv)

        // The list is visible in landscape and gone in any other orientation.
        rv?.visibility = if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        PlayerManager.removeListener(this)
    }

    override fun onStart(mediaId: String, item: Int, position: Long) {
        // The redraw waits until the fragment is resumed and runs only for item values 0 through
        // 3.
        lifecycleScope.launchWhenResumed {
            if (item in 0..3) {
                chapterAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onEnd(mediaId: String, item: Long, position: Int, reason: String?) {
        // ignore
    }

    override fun onTick(item: Int) {
        // ignore
    }

    override fun onSkip(mediaId: String) {
        // ignore
    }

    override fun onMediaChanged(newMediaId: String, reason: String?) {
        // ignore
    }
}
