/*
 * Shows one content item's chapter list during playback and keeps the current chapter in view.
 * onViewCreated builds the adapter, then reads the content id from the arguments and gets a
 * ChapterVM for that id. While the view is started, it collects the view model's chapter flow.
 * Each emitted list goes to the adapter, and once it is committed the list jumps, without
 * animation, to the first chapter marked current. A host context that implements the click
 * listener receives chapter clicks.
 */
package com.seldatra.ilisten.story.ui.fragment

import model.ChapterEntry

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.seldatra.ilisten.story.databinding.StoryFragmentDetailChaptersBinding
import com.seldatra.ilisten.story.ui.adapter.PlayingChapterAdapter
import com.seldatra.ilisten.story.viewmodel.ChapterVM

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

/**
 * 用于播放时的章节列表
 */
class PlayingChaptersFragment : Fragment() {

    private lateinit var binding: StoryFragmentDetailChaptersBinding

    /**
     * Set in onAttach only when the host context implements the listener, and cleared in onDetach.
     * It is read once, when onViewCreated builds the adapter.
     */
    private var listener: PlayingChapterAdapter.ChapterClickListener? = null

    private lateinit var chapterVM: ChapterVM
    private lateinit var chapterAdapter: PlayingChapterAdapter

    private var listSubmitted: Boolean = false

    // 初始化 VM
    private fun genChapterVM(contentId: String?) {
        // A null or empty id creates no view model and starts no collection, so the list stays
        // empty.
        if (contentId.isNullOrEmpty()) return
        val factory = ChapterVM.Factory(contentId)
        // The key includes the content id, so each content id gets its own ChapterVM in this
        // fragment's store.
        chapterVM = ViewModelProvider(
            this, factory
        ).get("playing-chp-$contentId", ChapterVM::class.java)

        // Runs in the view lifecycle's scope, so it ends when the view is destroyed. collectLatest
        // cancels handling of an older list when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            val chaptersFlow = chapterVM.chapterListFlow()
            chaptersFlow.collectLatest {
                applyChapters(it)
            }
        }
    }

    // 初始化列表
    private fun initAdapter() {
        // Must run before genChapterVM, because applyChapters uses chapterAdapter.
        chapterAdapter = PlayingChapterAdapter(listener)
        binding.listView.let {
            it.itemAnimator = null
            it.adapter = chapterAdapter
        }
    }

    // 载入数据
    private fun initFromArguments() {
        val bundle = arguments
        val contentId = bundle?.getString("content_id")
        genChapterVM(contentId)
    }

    private fun applyChapters(list: List<ChapterEntry>) {
        listSubmitted = true
        // The callback runs after the adapter commits the list, so the scroll search reads the new
        // currentList.
        chapterAdapter.submitList(list) {
            onSubmitDone()
        }
    }

    private fun onSubmitDone() {
        scrollToCurrent(smoothScroll = false)
    }

    private fun scrollToCurrent(smoothScroll: Boolean) {
        // 查找当前位置
        lifecycleScope.launch(Dispatchers.Default) {
            val list: List<ChapterEntry> = chapterAdapter.currentList
            // Only the first current chapter counts: if indices 2 and 5 are both current, target
            // is 2. If no chapter is current, target stays -1 and nothing scrolls.
            var target = -1
            list.forEachIndexed { index, chapter ->
                if (target < 0 && chapter.isCurrent()) {
                    target = index
                }
            }

            // 执行滚动
            if (target >= 0) {
                val pos = target
                lifecycleScope.launch(Dispatchers.Main) {
                    val layoutManager = binding.listView.layoutManager as? LinearLayoutManager
                        ?: return@launch

                    // 是否在可见范围, 不需要滚动
                    try {
                        // A target that is already fully visible is left alone, for example pos 4
                        // with visible range 2..7. If nothing is completely visible, both calls
                        // return -1, the check fails, and the list scrolls. A thrown error also
                        // falls through to scrolling.
                        if (pos >= layoutManager.findFirstCompletelyVisibleItemPosition() &&
                            pos <= layoutManager.findLastCompletelyVisibleItemPosition()
                        ) {
                            return@launch
                        }
                    } catch (e: Throwable) {
                        // ignore
                    }

                    if (smoothScroll) {
                        binding.listView.smoothScrollToPosition(pos)
                    } else {
                        binding.listView.scrollToPosition(pos)
                    }
                }
            }
        }
    }

    fun requestScrollToCurrent(smoothScroll: Boolean) {
        scrollToCurrent(smoothScroll)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is PlayingChapterAdapter.ChapterClickListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = StoryFragmentDetailChaptersBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        // Removes the adapter from the list before the view goes away, while the fragment itself
        // may remain.
        binding.listView.adapter = null
        super.onDestroyView()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This order gives the adapter time to exist before any chapter list can arrive.
        initAdapter()
        initFromArguments()
    }

    companion object {
        /**
         * Stores the id under "content_id", the key that initFromArguments reads.
         */
        fun newInstance(contentId: String) = PlayingChaptersFragment().apply {
            arguments = Bundle().apply {
                putString("content_id", contentId)
            }
        }
    }

}
