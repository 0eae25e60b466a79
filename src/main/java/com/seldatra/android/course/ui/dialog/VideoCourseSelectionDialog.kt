/*
 * Shows a right-side chapter list for the course while video plays. initView titles the panel from
 * the playing item, builds a full-screen chapter adapter wired to chapterSelectListener and fills
 * it from the activity-scoped VideoCourseInfoVM. show registers a player state listener and
 * dismiss removes it. In between, the listener redraws the list on each listed state change and
 * closes the panel once playback starts.
 */
package com.seldatra.android.course.ui.dialog

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.course.play.VideoPlayerManager
import com.seldatra.android.course.R
import com.seldatra.android.course.adapter.VideoCourseChapterAdapter
import com.seldatra.android.course.ui.dialog.base.BaseRightDialog
import com.seldatra.android.course.viewmodel.VideoCourseInfoVM
import com.seldatra.android.vplayer.player.VideoView
import xyz.doikki.videoplayer.player.BaseVideoView

class VideoCourseSelectionDialog: BaseRightDialog() {

    private lateinit var viewModel: VideoCourseInfoVM
    lateinit var chapterAdapter: VideoCourseChapterAdapter
    /**
     * Read only in initView and copied into the adapter there, so it must be set before the
     * dialog's view is created.
     */
    var chapterSelectListener: VideoCourseChapterAdapter.OnChapterClickListener? = null

    override fun getWidthRatio(): Float {
        return 0.39f
    }

    override fun getLayoutId(): Int {
        return R.layout.cos_dialog_course_selection_layout
    }

    override fun initView(view: View) {

        val tvVideoTitle = view.findViewById<TextView>(R.id.tv_video_title)
        val rvCourseSelection = view.findViewById<RecyclerView>(R.id.rv_course_selection)


        // When nothing is playing, clip is null and the title is set to null, which shows as empty
        // text.
        val clip = VideoPlayerManager.instance.findPlayingItem()
        tvVideoTitle.text = clip?.subtitle
        val adapter = VideoCourseChapterAdapter()
        adapter.chapterClickListener = chapterSelectListener
        adapter.fullScreen = true
        chapterAdapter = adapter
        //取消item改变动画
        rvCourseSelection.itemAnimator?.run {
            addDuration=0
            changeDuration=0
            moveDuration=0
            removeDuration=0
            (this as SimpleItemAnimator).supportsChangeAnimations=false //取消更新动画
        }
        rvCourseSelection.adapter = chapterAdapter
        // Scoped to the activity, so this is the same VideoCourseInfoVM instance other users of
        // that activity see. When courseResource has no value or no programs, the list stays
        // empty.
        viewModel=  ViewModelProvider(requireActivity()).get(VideoCourseInfoVM::class.java)
        viewModel.courseResource.value?.data?.programs?.let {
            chapterAdapter.refreshItems(it)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewDestroyed() {

    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // Registered only after showing and removed in dismiss, so each show should be paired with
        // one dismiss.
        VideoPlayerManager.instance.addVideoListener(playerListener)
    }

    private val playerListener = object : VideoView.SimpleOnStateChangeListener() {
        override fun onPlayStateChanged(state: Int) {
            when (state) {
                BaseVideoView.STATE_ERROR, BaseVideoView.STATE_IDLE, BaseVideoView.STATE_PAUSED,
                BaseVideoView.STATE_PLAYBACK_COMPLETED -> chapterAdapter.notifyDataSetChanged()
                // Playback starting both redraws the list and closes the panel.
                BaseVideoView.STATE_PLAYING -> {
                    chapterAdapter.notifyDataSetChanged()
                    dismiss()
                }
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        VideoPlayerManager.instance.removeVideoListener(playerListener)
    }

}
