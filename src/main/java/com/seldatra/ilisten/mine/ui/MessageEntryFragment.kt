/*
 * Shows a fixed two-row list whose badges come from RemindVM.remindCounts, collected only while
 * the view is at least STARTED. Counts are reloaded on every onResume and on pull-to-refresh.
 * Tapping a row first asks the view model to mark its tag read, then navigates through
 * RouterHelper. The adapter is an inner class because it reads the fragment's entries, view model
 * and open().
 */
package com.seldatra.ilisten.mine.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountManager
import com.seldatra.android.common.utils.ViewUtils
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.databinding.MineFragmentItemMsgEntryBinding
import com.seldatra.ilisten.mine.databinding.MineFragmentMessageBinding
import com.seldatra.ilisten.mine.viewmodel.RemindVM
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import router.RouterHelper

/**
 * The message entries of the mine page: the message centre and the interactions, each with the
 * unread count of its remind tag. Opening an entry marks its reminds read.
 */
class MessageEntryFragment : Fragment() {
    /**
     * Set only between onCreateView and onDestroyView; reading binding outside that window throws.
     */
    private var _binding: MineFragmentMessageBinding? = null
    private val binding get() = _binding!!

    private val viewModel by viewModels<RemindVM>()

    private val entries = listOf(
        Entry(TAG_SYS, R.drawable.mine_ic_msg_entry_center, R.string.msg_entry_msg_center),
        Entry(TAG_INTERACT, R.drawable.mine_ic_msg_entry_interact, R.string.mine_follow_title_interact),
    )
    private val adapter = EntryAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = MineFragmentMessageBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setTitle(R.string.msg_entry_title)
        // The top spacer is shown only above Android 10 (Q).
        ViewUtils.setVisible(binding.spaceTop, Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // Only pull-to-refresh is used, since the list has no paging.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            viewModel.loadReminds()
            // The refresh indicator closes at once without waiting for loadReminds; new counts
            // arrive through the collector below.
            binding.refreshLayout.finishRefresh()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle stops collecting below STARTED and restarts on return, and
            // collectLatest drops an unfinished update when a newer map arrives.
            viewModel.remindCounts.flowWithLifecycle(viewLifecycleOwner.lifecycle).collectLatest {
                adapter.counts = it
                // The whole list is rebound because any tag's count may have changed.
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadReminds()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun open(view: View, entry: Entry) {
        // The read mark comes before navigation; any tag other than TAG_SYS opens the interactions
        // page of the signed-in user.
        viewModel.setRemindRead(entry.tag)
        when (entry.tag) {
            TAG_SYS -> RouterHelper.build("/mine/msg/entry")
                .withString("page_type", "msg_center")
                .navigation(view.context)
            else -> RouterHelper.build("/mine/user/interact")
                .withString("user_id", AccountManager.currentUserId())
                .navigation(view.context)
        }
    }

    private class Entry(val tag: String, val icon: Int, val text: Int)

    private inner class EntryAdapter : RecyclerView.Adapter<EntryAdapter.VH>() {
        var counts: Map<String, Int> = emptyMap()

        override fun getItemCount(): Int = entries.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            VH(MineFragmentItemMsgEntryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: VH, position: Int) {
            val entry = entries[position]
            // A tag missing from the map counts as 0, and the value passes through capCount before
            // display; only a result above 0 shows the badge.
            val count = viewModel.capCount(counts[entry.tag] ?: 0)
            holder.binding.icon.setImageResource(entry.icon)
            holder.binding.text.setText(entry.text)
            holder.binding.badgeCount.isVisible = count > 0
            holder.binding.badgeCount.text = count.toString()
            // The listener is set again on every bind, so a recycled holder opens its current
            // entry.
            holder.binding.root.setOnClickListener { open(it, entry) }
        }

        inner class VH(val binding: MineFragmentItemMsgEntryBinding) : RecyclerView.ViewHolder(binding.root)
    }

    companion object {
        private const val TAG_SYS = "sys"
        /**
         * These strings are the keys looked up in the counts map; a tag with no entry shows no
         * badge.
         */
        private const val TAG_INTERACT = "cmtLike"

        fun newInstance() = MessageEntryFragment()
    }
}
