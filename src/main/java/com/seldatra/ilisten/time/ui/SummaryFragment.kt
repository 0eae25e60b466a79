/*
 * Shows the time summary header inside a pull-to-refresh layout whose content, failure and retry
 * states are driven by a hint layout. Pull-to-refresh and retry do not load data themselves but
 * call notifyLoad on the activity-scoped indexVM, and summaryVM.loadData runs when
 * indexVM.eventFlow emits 100 or when the EventBus refresh or summary-reset events fire. Each
 * result from summaryVM.dataFlow updates the header and the hint state and is reported back
 * through indexVM.notifySuccess or notifyFailed. Colors extracted by the header are passed to
 * indexVM and painted behind the refresh layout.
 */
package com.seldatra.ilisten.time.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.seldatra.android.widget.hintlayout.HintLayout
import com.seldatra.ilisten.time.R
import com.seldatra.ilisten.time.databinding.TimFragmentSummaryBinding
import com.seldatra.ilisten.time.ui.view.TimeHeadView
import com.seldatra.ilisten.time.vm.IndexInteractVM
import com.seldatra.ilisten.time.vm.SummaryVM
import event.EventBus
import app.repository.Resource
import hint.HintLayoutController
import hint.RetryListener

/**
 * DESC   : 时光概览
 */
class SummaryFragment : Fragment(), TimeHeadView.ColorListener {
    private lateinit var binding: TimFragmentSummaryBinding
    private val summaryVM: SummaryVM by viewModels()
    /**
     * Scoped to the host activity, so the load requests, status reports and color sent here are
     * shared with everything else that uses this activity's IndexInteractVM.
     */
    private val indexVM: IndexInteractVM by activityViewModels()
    /**
     * Built on binding.srl, so it may only be touched after onCreateView has set binding; it is
     * rebuilt for each new view in onCreateView.
     */
    private lateinit var hintLayout: HintLayoutController

    /**
     * Retry goes through indexVM rather than summaryVM, so a retry reaches the loader by the same
     * route as a pull-to-refresh.
     */
    private fun createHintLayout(): HintLayoutController {
        return HintLayout.Builder(binding.srl)
            .setFailedIcon(R.drawable.panel_ic_empty_gray)
            .setListener(object : RetryListener {
                override fun onRetry() {
                    indexVM.notifyLoad()
                }
            }).build()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TimFragmentSummaryBinding.inflate(inflater)
        // Has to come after binding is assigned, because the builder wraps binding.srl.
        hintLayout = createHintLayout()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRefresh()
        initData()
    }

    private fun initData() {
        // The collector is suspended whenever the view lifecycle drops below RESUMED, so the UI is
        // touched only while the view is resumed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // 数据变化回调
            summaryVM.dataFlow.collect {
                when (it.status) {
                    Resource.ResourceStatus.SUCCESS -> {
                        // The refresh indicator is stopped on both success and failure, so a
                        // failed load does not leave the spinner running.
                        binding.srl.finishRefresh()
                        binding.timeHead.addListener(this@SummaryFragment)
                        binding.timeHead.render(it.data)

                        // Switches from a failed or hint state back to the rendered content.
                        hintLayout.showContent()
                        // 数据加载完成
                        indexVM.notifySuccess()
                    }

                    Resource.ResourceStatus.FAILED -> {
                        binding.srl.finishRefresh()
                        hintLayout.showFailed()

                        // 数据加载出错
                        indexVM.notifyFailed()
                    }

                    else -> {}
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // 收到事件 100 时重新加载
            indexVM.eventFlow.collect {
                // Only the value 100 starts a reload; every other value from eventFlow is ignored.
                if (it == 100) {
                    summaryVM.loadData()
                }
            }
        }

        // These two observers call summaryVM.loadData directly instead of going through
        // indexVM.notifyLoad.
        EventBus.refreshEvents().observe(viewLifecycleOwner, {
            summaryVM.loadData()
        })
        EventBus.summaryResetEvents().observe(viewLifecycleOwner, {
            summaryVM.loadData()
        })
    }

    /**
     * 设置下拉刷新
     */
    private fun setupRefresh() {
        binding.srl.setOnRefreshListener {
            indexVM.notifyLoad()
        }
    }

    /**
     * The same color updates the shared indexVM and the background of the refresh layout.
     */
    override fun onColorExtracted(color: Int) {
        indexVM.setColor(color)
        binding.srl.setBackgroundColor(color)
    }

}
