/*
 * Shows a story's chapter list in a RecyclerView and keeps its playing row in step with the
 * player. initView builds the adapter, fetches the activity-scoped ChapterVM and PlayingVM, and
 * observes storyId and chapterResult through observers that receive this fragment. The fragment
 * also registers itself with PlayerManager as a TimerListener, so player callbacks reach onStart
 * until onDestroy removes it.
 */
package com.seldatra.ilisten.story.ui

import android.content.res.Configuration
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.ilisten.base.BaseFragment
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.adapter.DetailChapterAdapter
import com.seldatra.ilisten.story.viewmodel.ChapterVM
import com.seldatra.ilisten.story.viewmodel.PlayingVM
import app.player.TimerListener
import app.player.playback.PlayerManager
import app.story.callback.ChapterTitleObserver
import app.story.callback.ChaptersObserver

class DetailChaptersFragment : BaseFragment(R.layout.story_fragment_detail_chapters), TimerListener{
    lateinit var chapterVM: ChapterVM
    private lateinit var playingVM: PlayingVM
    lateinit var chapterAdapter: DetailChapterAdapter

    /**
     * Copied into the adapter only when initView creates it, so it must be set before initView
     * runs. Changing it later does not reach the existing adapter.
     */
    var adapterListener: DetailChapterAdapter.ChapterClickListener? = null

    override fun onStart(mediaId: String, status: Int, position: Long) {
        when (status) {
            // Only status values 1, 2 and 3 refresh the playing index. Every other status is
            // ignored.
            1, 2, 3 -> {
                // Relies on chapterAdapter having been created in initView.
                chapterAdapter.updatePlayingIndex()
            }
        }
    }

    override fun onSkip(mediaId: String) {}

    override fun onEnd(mediaId: String, position: Long, status: Int, message: String?) {
    }

    override fun onMediaChanged(newMediaId: String, message: String?) {

    }

    override fun onTick(progress: Int) {

    }

    override fun initData() {

    }

    override fun initView(view: View) {
        chapterAdapter = DetailChapterAdapter().apply {
            listener = adapterListener
        }
        val recyclerView: RecyclerView = requireView().findViewById(R.id.story_detail_chapters_rv)

        with(recyclerView) {
            adapter = chapterAdapter

            // Keeps up to 10 off-screen item views ready for reuse without rebinding them.
            setItemViewCacheSize(10)
        }

        // Scoped to the activity, so sibling fragments of the same activity get the same ViewModel
        // instances.
        chapterVM = ViewModelProvider(requireActivity())[ChapterVM::class.java]
        playingVM = ViewModelProvider(requireActivity())[PlayingVM::class.java]

        playingVM.storyId.observe(viewLifecycleOwner, ChapterTitleObserver(this))
        chapterVM.chapterResult.observe(viewLifecycleOwner, ChaptersObserver(this))
        // Registered here and removed in onDestroy.
        PlayerManager.addListener(this, false)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape shows the chapter list. Any other orientation hides it with GONE, so it takes
        // no space.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            requireView().findViewById<RecyclerView>(R.id.story_detail_chapters_rv).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RecyclerView>(R.id.story_detail_chapters_rv).visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        PlayerManager.removeListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
