/*
 * Shows a paged feed of time items for the user id in the arguments, or only a fixed message panel
 * when created through newErrorInstance. onViewCreated sets up the list and refresh controls
 * first. It then either shows the error text and stops, or registers event-bus observers and
 * view-model collectors and asks for the first load. Each list result decides whether the list,
 * the inline message panel (tvCanShowPower/txtSplit) or the hint layout is shown. Pull-to-refresh,
 * retry and status -1 reload through the activity-scoped IndexInteractVM, while bus events and
 * event code 100 call TimeViewModel.loadData directly.
 */
package com.seldatra.ilisten.time.ui

import app.account.AccountManager
import feed.EmptyFeed
import model.TimeItem
import app.repository.Resource
import event.EventBus
import event.scrollTopEvent
import event.sourceEvent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.widget.hintlayout.HintLayout
import com.seldatra.ilisten.time.R
import com.seldatra.ilisten.time.databinding.TimFragmentFeedsBinding
import com.seldatra.ilisten.time.ui.adpater.TimeListAdapter
import com.seldatra.ilisten.time.vm.IndexInteractVM
import com.seldatra.ilisten.time.vm.TimeViewModel
import router.RouterHelper
import hint.HintLayoutController
import hint.RetryListener

class FeedsFragment : Fragment() {

    private lateinit var binding: TimFragmentFeedsBinding

    /**
     * The factory gets the "user_id" argument, which is null for newErrorInstance and for
     * newInstance(null).
     */
    private val timeViewModel by viewModels<TimeViewModel> { TimeViewModel.Factory(arguments?.getString("user_id")) }
    /**
     * Activity-scoped, so this instance is shared with other fragments of the same activity; its
     * notifyLoad is the reload path for refresh, retry and status -1.
     */
    private val interactViewModel by activityViewModels<IndexInteractVM>()

    /**
     * Lazy, so it is first built after onCreateView has set binding; it wraps the refresh layout
     * srl, and its retry goes through the shared view model rather than timeViewModel.
     */
    private val hintLayout: HintLayoutController by lazy {
        HintLayout.Builder(binding.srl)
            .setFailedIcon(R.drawable.panel_ic_empty_gray)
            .setListener(object : RetryListener {
                override fun onRetry() {
                    interactViewModel.notifyLoad()
                }
            })
            .build()
    }

    /**
     * Replaced on every showEmptyHint call, so onDestroy only clears callbacks posted on the
     * latest handler.
     */
    private var handler:Handler?= null
    companion object {

        /**
         * A null userId leaves "user_id" absent, so later getString calls return null.
         */
        fun newInstance(userId: String?): FeedsFragment {
            val fragment = FeedsFragment()
            val args = Bundle()
            userId?.let {args.putString("user_id", it)  }
            fragment.arguments = args
            return fragment
        }

        /**
         * No "user_id" is stored; onViewCreated finds the text, shows it and skips initData.
         */
        fun newErrorInstance(text: String): FeedsFragment {
            val fragment = FeedsFragment()
            val args = Bundle()
            args.putString("no_be_allowed_to_view_text", text)
            fragment.arguments = args
            return fragment
        }
    }

    private fun initData() {

        timeViewModel.setIds(arrayOf(1, 2, 5))

        EventBus.scrollTopEvent().observe(viewLifecycleOwner) {
            binding.rcvList.scrollToPosition(0)
            timeViewModel.loadData()
        }

        EventBus.refreshEvent.observe(viewLifecycleOwner) {
            timeViewModel.loadData()
        }

        // Runs on the fragment's lifecycleScope and waits until resumed; only a source of "time"
        // reloads.
        EventBus.sourceEvent().observe(viewLifecycleOwner){
            lifecycleScope.launchWhenResumed{
                if(it.source() == "time"){
                    timeViewModel.loadData()
                }
            }
        }

        // For the signed-in user's own feed only showEmptyHint runs; for another user's feed, VIP
        // or child accounts re-enable load more and request the VIP list.
        EventBus.userEvent().observe(viewLifecycleOwner) {
            if (AccountManager.getUserId() == arguments?.getString("user_id")) {
            } else {
                if (AccountManager.isVip() || AccountManager.isChild()) {
                    binding.srl.setEnableLoadMore(true)
                    timeViewModel.vipListData()
                }
            }
            showEmptyHint()
        }

        EventBus.timeStateEvents().observe(viewLifecycleOwner) {
            // -1 asks the shared view model to reload; 0 repeats the userEvent handling; any other
            // status is ignored.
            when (it.status) {
                -1 -> {
                    binding.srl.setEnableLoadMore(true)
                    interactViewModel.notifyLoad()
                }

                0 -> {
                    if (AccountManager.getUserId() == arguments?.getString("user_id")) {
                    } else {
                        if (AccountManager.isVip() || AccountManager.isChild()) {
                            binding.srl.setEnableLoadMore(true)
                            timeViewModel.vipListData()
                        }
                    }
                    showEmptyHint()
                }
            }
        }


        // Collection only runs while resumed; only SUCCESS and FAILED change the UI.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            timeViewModel.listFlow.collect {

                when (it.status) {
                    Resource.ResourceStatus.SUCCESS -> {
                        // When isEnd is false the list is hidden and the panel shows the page
                        // result's message, or the default string when that message is null or
                        // empty.
                        if (!timeViewModel.isEnd) {
                            binding.tvCanShowPower.visibility = View.VISIBLE
                            binding.txtSplit.text = if (timeViewModel.getPageResult().message().isNullOrEmpty()) getString(R.string.time_dymamic_can_power) else timeViewModel.getPageResult().message()
                            binding.srl.visibility = View.GONE
                            binding.tvVipDynamicHint.visibility = View.GONE
                            return@collect
                        } else {
                            it.data?.let {
                                if (it.isNotEmpty()) {
                                    // Only a single EmptyFeed whose items are null or empty goes
                                    // to the "no data" panel; a list holding one EmptyFeed with 3
                                    // items is submitted. An empty list submits nothing but still
                                    // finishes refresh below.
                                    if (it.size != 1 || it[0] !is EmptyFeed || !(it[0] as EmptyFeed).items().isNullOrEmpty()) {
                                        submitList2(it)
                                    } else {
                                        binding.tvCanShowPower.visibility = View.VISIBLE
                                        binding.txtSplit.text = getString(R.string.time_dymamic_not_data)
                                        binding.srl.visibility = View.GONE
                                        binding.tvVipDynamicHint.visibility = View.GONE
                                        return@collect
                                    }
                                }
                            }

                            // Both refresh and load-more indicators are finished; no-more-data is
                            // set to the inverse of hasMoreData.
                            binding.srl.finishRefresh()
                            binding.srl.finishLoadMore(true)
                            binding.srl.setNoMoreData(!timeViewModel.hasMoreData)
                            hintLayout.hide()
                            return@collect
                        }
                    }

                    Resource.ResourceStatus.FAILED -> {
                        // When canShowPower is false the panel replaces the list, and a non-empty
                        // page message overrides the default text; otherwise handleFeedsState
                        // picks the hint.
                        if (!timeViewModel.getPageResult().canShowPower()) {
                            binding.tvCanShowPower.visibility = View.VISIBLE
                            binding.txtSplit.text = getString(R.string.time_dymamic_can_power)
                            binding.srl.visibility = View.GONE
                            if (!timeViewModel.getPageResult().message().isNullOrEmpty()) {
                                binding.txtSplit.text = timeViewModel.getPageResult().message()
                            }
                            binding.tvVipDynamicHint.visibility = View.GONE
                        } else {
                            handleFeedsState(it)
                        }

                        // Runs on both branches so the indicators stop even on failure.
                        binding.srl.finishRefresh()
                        binding.srl.finishLoadMore(true)
                        return@collect
                    }

                    else -> {

                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            timeViewModel.vipFlow.collect {
                // A successful VIP list turns load more off; refresh, status -1 and the VIP
                // userEvent branch turn it back on.
                if (it.status == Resource.ResourceStatus.SUCCESS) {
                    binding.srl.setEnableLoadMore(false)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            interactViewModel.eventFlow.collect {
                when (it) {
                    // Code 100 scrolls to the top and reloads; every other code is ignored.
                    100 -> {
                        binding.rcvList.scrollToPosition(0)
                        timeViewModel.loadData()
                    }
                }
            }
        }
    }

    /**
     * Data present hides the hint even on a failed status. Code 16 shows a login hint whose action
     * reloads if the user has logged in since, and otherwise opens login; any other code shows the
     * generic error with the retry listener.
     */
    private fun handleFeedsState(resource: Resource<List<TimeItem>>) {

        if (!resource.data.isNullOrEmpty()) {
            hintLayout.hide()
            return
        }

        // 16: the user is not logged in
        if (resource.code == 16) {
            hintLayout.showEmpty(
                R.drawable.wgt_hint_ic_empty,
                getString(R.string.tim_failed_no_login),
                getString(R.string.tim_failed_no_login_desc)
            ) {
                if (AccountManager.isLogin()) {
                    interactViewModel.notifyLoad()
                } else {
                    RouterHelper.toLogin(requireContext())
                }
            }
        } else {
            hintLayout.showError()
        }
    }

    private fun submitList2(list: List<TimeItem>?) {
        // A null list is ignored; the cast relies on initViews having set a TimeListAdapter.
        list ?: return
        val adapter = binding.rcvList.adapter as TimeListAdapter
        adapter.submitList(list)
    }

    private fun initViews() {

        val context = requireContext()

        binding.rcvList.layoutManager = LinearLayoutManager(requireActivity())
        val adapter = TimeListAdapter(context)
        // 4 dp converted to pixels for the current screen density.
        adapter.topMargin = (
            DensityUtils.dpToPx(
                adapter.context,
                4f
            )
        )
        binding.rcvList.adapter = adapter
        // Re-enables load more, which a VIP success may have disabled, then reloads through the
        // shared view model.
        binding.srl.setOnRefreshListener {
            binding.srl.setEnableLoadMore(true)
            interactViewModel.notifyLoad()
        }

        binding.srl.setOnLoadMoreListener {
            timeViewModel.loadMore()
        }

        showEmptyHint()
    }


    /**
     * Does nothing when the signed-in user owns this feed; for another user's feed, VIP or child
     * accounts see the hint for 2000 ms.
     */
    fun showEmptyHint() {
        if (AccountManager.getUserId() == arguments?.getString("user_id")) {
        } else {
            if (AccountManager.isVip() || AccountManager.isChild()) {
                binding.tvVipDynamicHint.visibility = View.VISIBLE
                handler = Handler(Looper.getMainLooper())
                handler?.postDelayed({
                    binding.tvVipDynamicHint.visibility = View.GONE
                }, 2000L)
            }
        }
    }

    fun showErrorText(text: String) {
        binding.tvCanShowPower.visibility = View.VISIBLE
        binding.txtSplit.text = text
        binding.srl.visibility = View.GONE
        binding.tvVipDynamicHint.visibility = View.GONE
        // Disabling both gestures keeps the message panel from being pulled back into a reload.
        binding.srl.setEnableRefresh(false)
        binding.srl.setEnableLoadMore(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TimFragmentFeedsBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending hide of the VIP hint.
        handler?.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // initViews has already run showEmptyHint, so showErrorText also hides any VIP hint it
        // showed.
        if (arguments != null) {
            val text = arguments?.getString("no_be_allowed_to_view_text")
            if (text != null) {
                showErrorText(text)
                return
            }
        }

        // Observers and collectors are registered before the first load is requested.
        initData()
        timeViewModel.loadData()
    }
}
