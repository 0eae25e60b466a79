/*
 * Shows a paged list of messages in a pull-to-refresh list, driven by one LiveData stream from the
 * view model. onViewCreated first sets up the toolbar, adapter and refresh listener, then
 * subscribes to the stream and asks for the first load. Each result updates the hint overlay and
 * ends any running refresh animation. It then hands the list to the adapter together with the
 * refresh flag. The binding, hint layout and adapter are each created lazily on first use and
 * reused for the fragment's lifetime.
 */
package com.seldatra.ilisten.mine.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.seldatra.android.common.utils.ViewUtils
import com.seldatra.android.widget.hintlayout.HintLayout
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.databinding.MineFragmentMessageBinding
import com.seldatra.ilisten.mine.ui.adapter.MessageCenterAdapter
import com.seldatra.ilisten.mine.viewmodel.MessageCenterVM
import app.repository.Resource
import paging.isEmpty

class MessageCenterFragment : Fragment() {
    /**
     * Inflated once on first access, so onCreateView returns the same root view every time it is
     * called.
     */
    private val binding: MineFragmentMessageBinding by lazy {
        MineFragmentMessageBinding.inflate(layoutInflater)
    }

    /**
     * Wraps the refresh layout, and its retry listener reloads with false, the same argument that
     * pull-to-refresh passes.
     */
    private val hintLayout by lazy {
        HintLayout.Builder(binding.refreshLayout).setListener {
            viewModel.refresh(false)
        }.build()
    }

    private val adapter by lazy {
        MessageCenterAdapter()
    }

    private val viewModel by viewModels<MessageCenterVM>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        // Runs after setupViews so the adapter and listeners are in place before any data arrives.
        loadFirstPage()
    }

    private fun loadFirstPage() {
        observeMessages()

        // Only this first load passes true; pull-to-refresh and the hint retry both pass false.
        viewModel.refresh(true)
    }

    private fun setupToolbar() {
        binding.toolbar.setTitle(R.string.msg_entry_msg_center)
        // The top spacer is only shown above Android 10
        ViewUtils.setVisible(binding.spaceTop, Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
        binding.toolbar.setPadding(0, 0, 0, 0)
        binding.toolbar.setOnMenuItemClickListener {
            onMenuItemClick(it)
        }
    }

    /**
     * Every menu item closes the hosting activity, since the item itself is never inspected.
     */
    private fun onMenuItemClick(item: MenuItem): Boolean {
        requireActivity().finish()
        return true
    }

    private fun setupViews() {
        setupToolbar()

        binding.clLayout.setBackgroundColor(Color.parseColor("#F5F5F9"))
        binding.recyclerView.adapter = adapter
        // Load-more starts enabled, and the first refresh result below turns it off.
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setOnRefreshListener {
            onRefresh()
        }
    }

    private fun onRefresh() {
        viewModel.refresh(false)
    }

    private fun observeMessages() {
        // The activity, not the fragment's view, is the lifecycle owner, so the subscription lasts
        // as long as the activity.
        viewModel.liveMsgList.observe(requireActivity()) {
            when (it.status) {
                Resource.ResourceStatus.LOADING -> {
                    // 判断是否是加载更多
                    if (it.data?.isLoadMore == true) {
                        hintLayout.showLoading()
                    }
                }
                Resource.ResourceStatus.SUCCESS -> {
                    hintLayout.showContent()
                    binding.refreshLayout.finishRefresh()

                    val msgList = it.data
                    if (msgList != null) {
                        adapter.updateData(msgList.getList(), msgList.isRefresh)
                        // After any refresh result, load-more stays off, because nothing in this
                        // class enables it again.
                        if (msgList.isRefresh) {
                            binding.refreshLayout.setEnableLoadMore(false)
                        }
                        if (msgList.isLoadMore) {
                            // An empty load-more result shows the empty hint. Otherwise the list
                            // scrolls to the last index of this result, so a result of 20 items
                            // scrolls to position 19.
                            if (msgList.isEmpty()) {
                                hintLayout.showEmpty()
                            } else {
                                binding.recyclerView.scrollToPosition(msgList.getList().size - 1)
                            }
                        }
                    }
                }
                // Failure and error are handled alike: the overlay is cleared and the refresh is
                // stopped. The failure hint appears only for load-more results.
                Resource.ResourceStatus.FAILED, Resource.ResourceStatus.ERROR -> {
                    hintLayout.showContent()
                    binding.refreshLayout.finishRefresh()

                    val msgList = it.data
                    if (msgList?.isLoadMore == true) {
                        hintLayout.showFailed()
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance() = MessageCenterFragment()
    }
}
