/*
 * Shows a weekly play-history chart and swaps it with an empty-state hint depending on load
 * results. The view model is asked to load once the view exists, and its state flow drives the
 * chart, the hint or neither. A global ActionResult event can reload the data or force the empty
 * view. Tapping anywhere on the fragment opens the statistical report page, but only through the
 * login guard.
 */
package com.seldatra.ilisten.mine.ui

import app.account.AccountManager
import event.EventBus
import app.repository.Resource
import app.repository.Resource.ResourceStatus
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.databinding.MineFragmentPlayHistoryByWeekBinding
import com.seldatra.ilisten.mine.viewmodel.PlayHistoryByWeekVM
import kotlinx.coroutines.flow.FlowCollector
import o5.ApiConfig
import q5.PlayHistoryWeekData
import router.LoginGuard
import router.RouterHelper
import event.ActionResult

class PlayHistoryByWeekFragment : Fragment(){

    private lateinit var binding: MineFragmentPlayHistoryByWeekBinding

    private val vm by viewModels<PlayHistoryByWeekVM>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent container, so layout params come from the layout's own root.
        binding =  MineFragmentPlayHistoryByWeekBinding.inflate(inflater)
        return  binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Observers are registered before loadData so the load's emissions and events are handled.
        bindViewModel()
        vm.loadData()
    }

    private fun initView() {
        binding.root.setOnClickListener(View.OnClickListener { v: View ->
            val context = requireContext()
            // The report-opening block is handed to the guard together with whether the user is
            // currently logged out.
            LoginGuard.check(context, !AccountManager.isLoggedIn()) {
                val url = ApiConfig.api("combine/statistical_report")
                // The animation spec string is passed to the router unchanged.
                RouterHelper.open(
                    requireContext(),
                    null,
                    url,
                    true,
                    animation = "drawlayout|left|0.5"
                )
            }
        })
    }

    private fun bindViewModel() {
        // Collection runs in the fragment's lifecycleScope and is suspended while the lifecycle is
        // below CREATED.
        lifecycleScope.launchWhenCreated {
            vm.state.collect(object : FlowCollector<Resource<PlayHistoryWeekData>> {
                override suspend fun emit(value: Resource<PlayHistoryWeekData>) {
                    when (value.status) {
                        //加载中
                        ResourceStatus.LOADING -> {
                            showLoadingState()
                        }

                        //加载成功
                        ResourceStatus.SUCCESS -> {
                            val data = value.data;
                            // A successful load without data is treated the same as a failure.
                            if (data == null) {
                                showEmptyState()
                            } else {
                                hideEmptyState()
                                showWeekData(data)
                            }
                        }

                        //加载失败
                        ResourceStatus.FAILED -> {
                            showEmptyState()
                        }

                        else -> {}
                    }
                }
            })
        }

        //刷新事件：0 重新加载，-1 显示空视图
        EventBus.get().observe<ActionResult>(this, observer = object : Observer<ActionResult> {
            override fun onChanged(value: ActionResult) {
                // Codes other than 0 and -1 are ignored.
                when (value.code) {
                    0 -> {
                        vm.loadData();
                    }

                    -1 -> {
                        showEmptyState();
                    }
                }
            }
        });
    }

    //显示空视图
    private fun showEmptyState(){
        // INVISIBLE, not GONE, so the chart area keeps its space while the hint shows.
        binding.contentGroup.setVisibility(View.INVISIBLE);
        binding.hintImage.setImageResource(R.drawable.panel_ic_empty_gray);
        binding.hintLayout.setVisibility(View.VISIBLE);
        // Each time the empty view is shown the listener is reset, and tapping the hint triggers
        // another load.
        binding.hintLayout.setOnClickListener(View.OnClickListener { v: View? ->
            vm.loadData()
        });
    }

    private fun hideEmptyState(){
        binding.hintLayout.setVisibility(View.GONE);
        // Dropping the drawable frees the image until the empty view is shown again.
        binding.hintImage.setImageDrawable(null);
        binding.contentGroup.setVisibility(View.VISIBLE);
    }

    private fun showLoadingState(){
        // Only the hint is hidden; the content group keeps whatever visibility it had.
        binding.hintLayout.setVisibility(View.GONE);
    }

     private fun showWeekData(data: PlayHistoryWeekData) {
        binding.barChartView.setData(data);
    }
}
