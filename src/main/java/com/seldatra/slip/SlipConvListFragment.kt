/*
 * Shows a paged conversation list with pull-to-refresh, a load-state footer, a hint overlay for
 * loading, empty and failed states, and a toolbar whose settings icon opens a privacy settings
 * route. onViewCreated must call setupViews before initViewModel, because the collectors use the
 * lateinit adapters. The view model's paging data flows into the adapter, and the adapter's load
 * states drive the footer, the refresh layout and the overlay. Binding and hint layout exist only
 * between onCreateView and onDestroyView, so posted callbacks re-read binding and stop if it is
 * gone.
 */
package com.seldatra.slip

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.common.utils.ViewUtils
import com.seldatra.android.widget.hintlayout.HintLayout
import com.seldatra.ilisten.base.utils.ActivityUtils
import com.seldatra.ilisten.base.utils.LinearRecyclerViewDivider
import com.seldatra.slip.adapter.ConvPagingAdapter
import com.seldatra.slip.adapter.StateAdapter
import com.seldatra.slip.databinding.SlipFrgConvListBinding
import com.seldatra.slip.vm.ConvListVM
import hint.HintLayoutController
import hint.RetryListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import router.RouterHelper

class SlipConvListFragment : Fragment() {
    private var binding: SlipFrgConvListBinding? = null
    private fun getBindingNonNull(): SlipFrgConvListBinding {
        // Throws when called before onCreateView or after onDestroyView; posted callbacks read the
        // nullable field instead.
        return binding!!
    }

    /**
     * Scoped to the fragment, not its view, so the view model and its paging flow outlive view
     * recreation.
     */
    private val viewModelDelegate: Lazy<ConvListVM> = viewModels()
    private val viewModelInstance: ConvListVM
        get() = viewModelDelegate.value

    private var hintLayout: HintLayoutController? = null
    private lateinit var footerAdapter: StateAdapter
    private lateinit var adapter: ConvPagingAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SlipFrgConvListBinding.inflate(inflater)
        return getBindingNonNull().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing these makes any still-pending posted runnable find null and return.
        hintLayout = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        initViewModel()
    }

    private fun postShowSettingsIcon() {
        val toolbar = getBindingNonNull().toolbar
        // Posting defers the check until after the toolbar has been laid out.
        toolbar.post {
            val b = binding
            if (b == null || !ActivityUtils.isAlive(activity)) {
                return@post
            }
            val f = b.toolbar
            // Identity check: if the view was recreated before the runnable runs, the binding
            // holds a new toolbar and the icon is skipped; height 0 means not laid out yet.
            if (f === toolbar && f.height > 0) {
                setupActionIcon(b, R.id.actionMore, R.drawable.cmm_vct_ic_setting)
            }
        }
    }

    private fun setupToolbar() {
        // 适配沉浸式头高度
        val d = getBindingNonNull().spcTop
        // The spacer is shown only on API 30 and above.
        ViewUtils.setVisible(d, Build.VERSION.SDK_INT > 29)
        // 默认无 padding
        getBindingNonNull().toolbar.setPadding(0, 0, 0, 0)
        postShowSettingsIcon()
        getBindingNonNull().toolbar.setOnMenuItemClickListener { item ->
            handleMenuItem(item)
        }
    }

    private fun setupViews() {
        // init views
        hintLayout = HintLayout.Builder(getBindingNonNull().mConstraintLayout)
            .useNetworkType()
            .setLayoutId(R.layout.cmm_include_loading)
            .setFailedIcon(R.drawable.cmm_ic_empty)
            .setListener(object : RetryListener {
                override fun onRetry() {
                    // A full refresh, since a failed overlay means the first load produced
                    // nothing.
                    adapter.refresh()
                }
            })
            .build()
        // set toolbar
        setupToolbar()
        // set refresh
        getBindingNonNull().srl.setOnRefreshListener {
            adapter.refresh()
        }
        // init footer adapter
        footerAdapter = StateAdapter { adapter.retry() }
        // set paging adapter
        adapter = ConvPagingAdapter {
            openConv(it)
        }
        // withLoadStateFooter appends the footer after the list items and feeds it the append
        // state.
        getBindingNonNull().rcvList.setAdapter(adapter.withLoadStateFooter(footerAdapter))
        // set paging list
        getBindingNonNull().rcvList.layoutManager = LinearLayoutManager(requireContext())
        getBindingNonNull().rcvList.addItemDecoration(
            LinearRecyclerViewDivider(
                requireContext(),
                padding = arrayOf(
                    0, 0, 0,
                    DensityUtils.dpToPx(requireContext(), 42.0f)
                )
            )
        )
        getBindingNonNull().rcvList.itemAnimator = null
        getBindingNonNull().rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Any vertical scroll turns auto-scroll off for good, so later completed refreshes
                // stop jumping to the top.
                if (autoScroll && dy != 0) {
                    autoScroll = false
                }
            }
        })
    }

    private fun initViewModel() {
        // 列表数据
        viewLifecycleOwner.lifecycleScope.launch {
            viewModelInstance.pagingConvList
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectLatest {
                    // collectLatest cancels the previous submitData when a new PagingData arrives;
                    // flowWithLifecycle stops collecting below STARTED.
                    adapter.submitData(it)
                }
        }

        // 分页状态
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.loadStateFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectLatest {
                    footerAdapter.loadState = it.append
                    val refresh: LoadState = it.refresh
                    when (refresh) {
                        is LoadState.Error -> {
                            getBindingNonNull().srl.finishRefresh()
                            if (adapter.itemCount == 0) {
                                hintLayout?.showFailed()
                            } else {
                                hintLayout?.showContent()
                                getBindingNonNull().srl.visibility = View.VISIBLE
                            }
                        }
                        is LoadState.Loading -> {
                            // The overlay appears only for an empty list with the source itself
                            // loading, so a pull-to-refresh over existing items keeps the list
                            // visible.
                            if (adapter.itemCount == 0 && it.source.refresh is LoadState.Loading) {
                                getBindingNonNull().srl.visibility = View.INVISIBLE
                                hintLayout?.showLoading()
                            }
                        }
                        is LoadState.NotLoading -> {
                            getBindingNonNull().srl.finishRefresh()
                            // Empty needs both zero items and append at its end, so a zero-item
                            // refresh whose append has not ended shows content.
                            if (adapter.itemCount == 0 && it.append.endOfPaginationReached) {
                                hintLayout?.showEmpty()
                            } else {
                                hintLayout?.showContent()
                                getBindingNonNull().srl.visibility = View.VISIBLE
                            }
                            // While auto-scroll is still on, each settled refresh jumps back to
                            // the first item.
                            if (autoScroll) {
                                scrollToTopDelayed()
                            }
                        }
                    }
                }
        }
    }

    private fun handleMenuItem(item: MenuItem): Boolean {
        // Any other item finishes the activity when the parent's child back stack is empty, or
        // pops it otherwise; with no parent fragment the count is null, so only the null-safe pop
        // runs and does nothing.
        if (item.itemId == R.id.actionMore) {
            RouterHelper.open(requireContext(), "/mine/setting/privacy")
        } else {
            if (parentFragment?.childFragmentManager?.backStackEntryCount == 0) {
                requireActivity().finish()
            } else {
                parentFragment?.childFragmentManager?.popBackStack()
            }
        }
        // The click is always reported as handled.
        return true
    }

    /**
     * A fragment field, not reset in onDestroyView, so once cleared it stays off across view
     * recreation.
     */
    private var autoScroll = true
    fun scrollToTopDelayed(delay: Long = 0L) {
        val v = getBindingNonNull().rcvList
        v.postDelayed({
            val b = binding
            // Skips when the view was destroyed or replaced during the delay.
            if (b == null || b.rcvList !== v) {
                return@postDelayed
            }
            val m = b.rcvList.layoutManager
            // Only linear managers are scrolled; offset 0 puts item 0 flush with the top.
            if (m is LinearLayoutManager) {
                m.scrollToPositionWithOffset(0, 0)
            }
        }, delay)
    }

    /**
     * Routes a click on the icon inside the item's action view to handleMenuItem with that item;
     * if the item, action view or ivAction is missing, no icon or listener is set.
     */
    fun setupActionIcon(binding: SlipFrgConvListBinding, menuId: Int, iconRes: Int) {
        // 获取 toolbar
        val toolbar = binding.toolbar
        // 根据菜单项 ID 查找 MenuItem
        val menuItem = toolbar.menu.findItem(menuId) ?: return // 如果找不到菜单项，直接返回
        val actionView: View? = menuItem.actionView // 获取自定义布局的 View
        val ivAction = actionView?.findViewById<AppCompatImageView>(R.id.ivAction)
        // 设置图标
        ivAction?.setImageResource(iconRes)
        ivAction?.setOnClickListener {
            handleMenuItem(menuItem)
        }
    }

    fun openConv(convId: String) {
        // Waits until the fragment is at least STARTED before committing; add keeps the list
        // beneath the conversation, and the named back stack entry lets back return to it.
        lifecycleScope.launchWhenStarted {
            parentFragmentManager.beginTransaction()
                .add(R.id.nav_host, SlipConvFragment.newInstanceWithConvId(convId))
                .addToBackStack("listToConv")
                .commit()
        }
    }
}
