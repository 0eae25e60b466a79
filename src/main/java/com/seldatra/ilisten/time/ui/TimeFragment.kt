/*
 * Shows a scrollable list of TimeItem values from TimeViewModel inside a refresh layout
 * (binding.srl), with a HintLayoutController that shows a failure state. Pull-to-refresh and hint
 * retry both go through the activity-scoped IndexInteractVM, while load-more goes to
 * timeViewModel.loadMore. Results come back through listFlow, which ListStateCollector handles by
 * submitting the list, closing the refresh and load-more indicators and showing or hiding the
 * hint. Event-bus signals and interactVM.eventFlow trigger reloads. binding and hintLayout must be
 * set in onCreateView before onViewCreated starts any collection, because the collectors read them
 * directly.
 */
package com.seldatra.ilisten.time.ui

import app.account.AccountManager
import model.TimeItem
import event.EventBus
import event.scrollTopEvent
import api.ApiPaths
import app.repository.Resource
import router.RouterHelper
import hint.HintLayoutController
import hint.RetryListener
import com.seldatra.android.widget.hintlayout.HintLayout
import com.seldatra.ilisten.time.R
import com.seldatra.ilisten.time.databinding.TimFragmentTimeBinding
import com.seldatra.ilisten.time.ui.adpater.TimeListAdapter
import com.seldatra.ilisten.time.vm.IndexInteractVM
import com.seldatra.ilisten.time.vm.TimeViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.FlowCollector

class TimeFragment : Fragment() {

    private lateinit var binding: TimFragmentTimeBinding
    /**
     * The factory gets the uid read when this ViewModel is first created, so a later account
     * change does not re-key it; login changes reload data instead.
     */
    private val timeViewModel: TimeViewModel by viewModels {
        TimeViewModel.Factory(AccountManager.uid())
    }
    /**
     * Scoped to the host activity, so its notifyLoad and eventFlow are the same instance for
     * anything else in that activity using activityViewModels().
     */
    private val interactVM: IndexInteractVM by activityViewModels()

    /**
     * Built in onCreateView because it needs binding.srl, which exists only after the view is
     * inflated. It is rebuilt each time the view is created.
     */
    private lateinit var hintLayout: HintLayoutController

    // The first resume is skipped; later ones refresh the interaction state
    private var skipResume = true
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TimFragmentTimeBinding.inflate(inflater)
        hintLayout = HintLayout.Builder(binding.srl)
            .setFailedIcon(R.drawable.panel_ic_empty_gray)
            .setListener(HintRetryListener(this))
            .build()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        //交互情况
        if (skipResume) {
            skipResume = false
            return
        }
        // On every resume after the first, only the interaction state is refreshed, not the whole
        // list.
        timeViewModel.loadUpdateUserInteract()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        binding.rcvList.layoutManager = LinearLayoutManager(requireActivity())
        // The item-click lambda opens the interaction page and then calls loadInteractLastTime on
        // the same click.
        binding.rcvList.adapter = TimeListAdapter(requireContext()) {
            RouterHelper.open(
                requireContext(),
                url = ApiPaths.url("combine/friend/interact?uid=${AccountManager.uid()}"),
                needLogin = true,
                backType = "drawlayout|right|0.5"
            )
            //重置互动内容
            timeViewModel.loadInteractLastTime()
        }

        // A refresh does not call timeViewModel directly; the list updates only when listFlow
        // emits a new state.
        binding.srl.setOnRefreshListener { interactVM.notifyLoad() }
        binding.srl.setOnLoadMoreListener { timeViewModel.loadMore() }
    }

    private fun initData(){
        EventBus.scrollTopEvent().observe(viewLifecycleOwner){
            binding.rcvList.scrollToPosition(0)
            timeViewModel.loadData()
        }
        EventBus.refreshEvent.observe(viewLifecycleOwner){
            timeViewModel.loadData()
        }
        EventBus.loginChanged().observe(viewLifecycleOwner){
            // This uses the fragment's lifecycleScope rather than the view's, so the reload waits
            // until the fragment is resumed.
            lifecycleScope.launchWhenResumed {
                timeViewModel.loadData()
            }
        }
        // Collection is suspended while not resumed and ends with the view lifecycle; emissions
        // are handled only while the fragment is in the foreground.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            timeViewModel.listFlow.collect(ListStateCollector(this@TimeFragment))
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            interactVM.eventFlow.collect(ScrollEventCollector(this@TimeFragment))
        }
    }

    /**
     * Null data is ignored, so the list on screen stays as it was.
     */
    private fun submitList(nList: List<TimeItem>?) {
        if (nList == null) {
            return
        }
        (binding.rcvList.adapter as TimeListAdapter).submitList(nList)
    }

    private class ListStateCollector(private val fragment: TimeFragment) :
        FlowCollector<Resource<List<TimeItem>>> {
        override suspend fun emit(value: Resource<List<TimeItem>>) {
            when (value.status) {
                Resource.ResourceStatus.SUCCESS -> {
                    fragment.submitList(value.data)
                    fragment.binding.srl.finishRefresh()
                    fragment.binding.srl.finishLoadMore(true)
                    // hasMoreData is read at the moment of emission; when it is false, further
                    // load-more is disabled.
                    fragment.binding.srl.setNoMoreData(!fragment.timeViewModel.hasMoreData)
                    fragment.hintLayout.hide()
                }

                Resource.ResourceStatus.FAILED -> {
                    fragment.binding.srl.finishRefresh()
                    fragment.binding.srl.finishLoadMore(true)
                    // A failure that still carries items leaves the list visible; the hint appears
                    // only when there is nothing to show.
                    if (value.data.isNullOrEmpty()) {
                        fragment.hintLayout.showFailed()
                    }
                }

                else -> {}
            }

        }
    }

    private class HintRetryListener(private val fragment: TimeFragment) : RetryListener {
        override fun onRetry() {
            // Retry follows the same path as pull-to-refresh.
            fragment.interactVM.notifyLoad()
        }
    }

    private class ScrollEventCollector(private val fragment: TimeFragment) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // Only the value 100 scrolls to the top and reloads; every other value is ignored.
            if (value == 100) {
                fragment.binding.rcvList.scrollToPosition(0)
                fragment.timeViewModel.loadData()
            }
        }

    }

}
