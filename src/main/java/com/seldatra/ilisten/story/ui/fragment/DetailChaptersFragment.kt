/*
 * Shows a story's chapters in a list and keeps that list tied to whichever story id is current. A
 * chapter view model is built from the fragment's "content_id" argument and again for each value
 * of the shared story model's id flow, and its chapter list is rendered through the adapter.
 * Tapping a locked chapter navigates away, while tapping an open one asks the shared model to play
 * it after a player state check. The list scrolls to the recorded chapter only once per fragment
 * instance.
 */
package com.seldatra.ilisten.story.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import router.RouterHelper
import com.seldatra.ilisten.content.ui.ContentBaseFragment
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.databinding.StyDetailFragmentChaptersBinding
import chapter.ChapterData
import chapter.ChapterEntry
import app.player.playback.PlayerManager as PlaybackManager
import com.seldatra.ilisten.story.ui.adapter.StoryDetailChapterAdapter
import com.seldatra.ilisten.story.viewmodel.ChapterVM
import com.seldatra.ilisten.story.viewmodel.StoryDetailVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DetailChaptersFragment : ContentBaseFragment() {

    /**
     * Set in setupChapterList and read by renderChapters, so the list must be set up before any
     * chapters arrive.
     */
    private lateinit var adapter: StoryDetailChapterAdapter
    private val storyViewModel: StoryDetailVM by activityViewModels()
    private lateinit var chpVM: ChapterVM
    private lateinit var binding: StyDetailFragmentChaptersBinding
    /**
     * Cleared after the first successful scroll, so later list updates keep the user's scroll
     * position.
     */
    private var shouldScroll = true
    private var chapterJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StyDetailFragmentChaptersBinding.inflate(
            inflater.wrapTheme(
                container
            )
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This order matters: initViewModel starts collectors that render into the adapter, which
        // would be uninitialized if set up later.
        setupChapterList()
        initViewModel()
    }

    private fun setupChapterList() {
        val adapter = StoryDetailChapterAdapter()
        adapter.clickListener = object : StoryDetailChapterAdapter.OnChapterClickListener {
            override fun onChapterClick(item: ChapterData) {
                // Locked chapters never reach playback; they only trigger navigation.
                if (item.isLocked) {
                    RouterHelper.navigate(activity)
                } else {
                    storyViewModel.playOrPrompt(item.chapterId) {
                        PlaybackManager.checkState(requireContext()) {
                            // Only state codes 0 and 2 lead to playback; any other code drops the
                            // tap.
                            if (it == 0 || it == 2) {
                                // A chapter without a story id plays nothing, and a missing
                                // sequence is passed as -1.
                                item.storyId?.let { it1 ->
                                    storyViewModel.play(
                                        it1,
                                        item.chapterId,
                                        item.sequence?.toLong() ?: -1
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        this.adapter = adapter

        binding.chapters.run {
            itemAnimator = null
            setAdapter(this@DetailChaptersFragment.adapter)
            val decorator = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            // If the drawable is not found, the divider keeps its default look.
            ContextCompat.getDrawable(context, R.drawable.sty_detail_item_driver)?.let {
                decorator.setDrawable(it)
            }
            addItemDecoration(decorator)
        }
    }

    private fun initViewModel() {
        // Null or empty ids are ignored by genChapterVM, so nothing renders until a usable id
        // arrives.
        genChapterVM(arguments?.getString("content_id"))
        lifecycleScope.launchWhenStarted {
            storyViewModel.storyIdFlow.collectLatest {
                genChapterVM(it)
            }
        }
    }

    private fun renderChapters(chapters: List<ChapterEntry>?) {
        adapter.selectedChapterId = storyViewModel.playRecordId
        // The scroll runs in the commit callback, so the target position exists in the adapter
        // when it is used.
        adapter.submitList(chapters) {
            scrollToCurrentChapter(chapters)
        }
    }

    private fun scrollToCurrentChapter(chapters: List<ChapterEntry>?) {
        if (shouldScroll) {
            lifecycleScope.launch(Dispatchers.Default) {
                // For example, a record id "c3" in [c1, c2, c3] gives index 2; a null list or no
                // match gives -1 and no scroll.
                val index = chapters?.indexOfFirst { it.chapterId == storyViewModel.playRecordId } ?: -1

                if (index >= 0) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        // Checked again on the main thread because several searches can be in
                        // flight and only the first to finish should scroll.
                        if (shouldScroll) {
                            binding.chapters.scrollToPosition(index)
                            shouldScroll = false
                        }
                    }
                }
            }
        }
    }

    fun genChapterVM(storyId: String?) {
        if (!storyId.isNullOrEmpty()) {
            // Keyed per story in this fragment's store, so story "s1" maps to "detail-chp-s1" and
            // receiving the same id again reuses that model.
            chpVM =
                ViewModelProvider(this, ChapterVM.Factory(storyId)).get(
                    "detail-chp-$storyId",
                    ChapterVM::class.java
                )
            // Each accepted id replaces the previous collector with one of that model's chapter list
            // for as long as the fragment is started.
            chapterJob?.cancel()
            chapterJob = lifecycleScope.launchWhenStarted {
                chpVM.chapterList.collectLatest {
                    renderChapters(it)
                }
            }
        }
    }

    companion object {
        fun newInstance(kind: String?): DetailChaptersFragment {
            return DetailChaptersFragment().apply {
                // The bundle is always attached, and the kind is stored only when it is non-null.
                val args = Bundle()
                kind?.let {
                    args.putString("content_kind", it)
                }
                arguments = args
            }
        }
    }
}
