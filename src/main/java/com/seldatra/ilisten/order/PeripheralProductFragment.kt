/*
 * Shows a grid of goods for an object id and type taken from the fragment arguments, with loading,
 * empty and failure states shown over the list. onViewCreated builds the grid, then the hint
 * layout, then starts collecting the view model's list flow, and only then passes the ids to the
 * view model and asks for the first load. Each Resource the flow emits picks a hint state and,
 * when it carries items, hands them to the nested Adapter. Tapping a card reads its item back from
 * the view tag and opens the url parameter of the item's link in a popup.
 */
package com.seldatra.ilisten.order

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.android.widget.hintlayout.HintLayout
import com.seldatra.ilisten.base.R as RCommonBase
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.adapter.BaseBindingVH3
import com.seldatra.ilisten.base.router.RouteScheme
import com.seldatra.ilisten.base.utils.clickDebouncer
import com.seldatra.ilisten.base.utils.request
import com.seldatra.ilisten.base.utils.start
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.story.ui.adapter.SpaceItemDecoration
import com.seldatra.ilisten.order.databinding.OrderFragmentPeripheralProductBinding
import com.seldatra.ilisten.order.databinding.OrderItemPeripheralProductBinding
import com.seldatra.ilisten.order.viewmodel.PeripheralProductVM
import hint.HintLayoutController
import hint.RetryListener
import app.repository.Resource
import paging.isEmpty
import router.RouterHelper
import vo.GoodsVO

@Route(path = "/order/frg/pp")
class PeripheralProductFragment : Fragment() {
    private var _binding: OrderFragmentPeripheralProductBinding? = null

    /**
     * Throws if read before onCreateView has set _binding or after onDestroyView has cleared it.
     */
    private val binding get() = _binding!!

    private val viewModel by viewModels<PeripheralProductVM>()

    /**
     * Built anew on every view creation because it wraps the current binding's list; it must exist
     * before initVM, since the collector calls it.
     */
    private lateinit var hintLayout: HintLayoutController

    private fun newHintLayout(): HintLayoutController {
        // Over the list, inside the fragment's own root: the dialogs' FragmentContainerView takes no other views.
        return HintLayout.Builder(binding.rcvList)
            .useNetworkType()
            .setLayoutId(RCommonBase.layout.cmm_include_loading)
            .setFailedIcon(RCommonBase.drawable.cmm_ic_empty)
            .setListener(object : RetryListener {
                override fun onRetry() {
                    // Retry passes true, while the first load in onViewCreated uses the default
                    // argument.
                    viewModel.loadList(true)
                }
            }).build()
    }

    /**
     * Lazy so requireContext is only called once the fragment is attached; setupList reads both
     * values from onViewCreated.
     */
    private val horizontalSpacing by lazy {
        DensityUtils.dp2px(requireContext(), 8f)
    }
    private val verticalSpacing by lazy {
        DensityUtils.dp2px(requireContext(), 8f)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = OrderFragmentPeripheralProductBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the root to fill its parent's width, whatever width the layout or container gave
        // it.
        binding.root.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        setupList()
        hintLayout = newHintLayout()
        initVM()
        viewModel.setObjParams(
            arguments?.getString("obj_id") ?: "",
            arguments?.getString("obj_type") ?: ""
        )
        // Loads only on a fresh creation; after recreation the view model, scoped by viewModels,
        // still holds its state.
        if (savedInstanceState == null) {
            viewModel.loadList()
        }
    }

    private fun initVM() {
        // Collection is suspended while the view is below STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.listFlow.collect {
                when (it.status) {
                    Resource.ResourceStatus.LOADING -> {
                        // The loading view appears only when nothing is loaded yet, so a refresh
                        // over existing items keeps the list visible.
                        if (it.data.isEmpty()) {
                            hintLayout.showLoading()
                        }
                    }
                    Resource.ResourceStatus.SUCCESS -> {
                        if (it.data?.getList()?.isEmpty() == true) {
                            hintLayout.showEmpty()
                        } else {
                            hintLayout.showContent()
                            (binding.rcvList.adapter as? Adapter)?.submitList(it.data?.list ?: listOf())
                        }
                    }
                    // Any items that came with the failure are still shown, and the failed view
                    // appears only when the list is empty or missing; a toast is shown in both
                    // cases.
                    Resource.ResourceStatus.FAILED, Resource.ResourceStatus.ERROR -> {
                        (binding.rcvList.adapter as? Adapter)?.submitList(it.data?.list ?: listOf())
                        if (it.data?.getList()?.isEmpty() == false) {
                            hintLayout.showContent()
                        } else {
                            hintLayout.showFailed()
                        }
                        if (it.code == -123) { // invalid parameter
                            ToastUtil.show(context, RCommonBase.string.cmm_wrong_param)
                        } else {
                            // Any other code shows the message carried by the Resource as it is.
                            ToastUtil.showMessage(context, it.message)
                        }
                    }
                }
            }
        }
    }

    private fun setupList() {
        binding.rcvList.adapter = Adapter(callback = { itemView, bVO ->
            bVO.link()?.let {
                RouteScheme.parse(it).getParam("url")?.let { url ->
                    RouterHelper.openUrl(
                        itemView.context,
                        url = url,
                        popup = true,
                        layoutSpec = "drawlayout|right|0.5"
                    )
                }
            }
        })

        val display = DensityUtils.getScreenSize(requireContext())
        // Chosen by raw screen size, not by the configuration check used for the column count.
        // Example: a 2400-pixel-high portrait screen gives 2400 × 0.4 = 960 px; a square screen
        // takes the 0.4 branch.
        val rate = if (display.x > display.y) {
            0.45
        } else {
            0.4
        }
        binding.rcvList.layoutParams.height = (display.y * rate).toInt()
        // 列数
        val spanCount = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            3
        } else {
            4
        }
        binding.rcvList.layoutManager = GridLayoutManager(requireContext(), spanCount)
        binding.rcvList.addItemDecoration(
            SpaceItemDecoration(horizontalSpacing, verticalSpacing)
        )
    }

    /**
     * The callback is given to each holder once, at creation, not on each bind.
     */
    class Adapter(val callback: (View, GoodsVO) -> Unit) :
        BaseListAdapter<GoodsVO>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseBindingVH<GoodsVO> {
            return VH(parent, callback)
        }

        class VH(
            parent: ViewGroup,
            callback: (View, GoodsVO) -> Unit
        ) :
            BaseBindingVH3<GoodsVO, OrderItemPeripheralProductBinding>(
                parent,
                OrderItemPeripheralProductBinding::inflate
            ) {
            init {
                // The listener is set once per holder and finds its item through the tag that bind
                // writes, so a recycled holder reports the item it shows now; before the first
                // bind the tag is null and the tap is ignored.
                binding2.root.clickDebouncer {
                    val b = it.tag as? GoodsVO
                    b?.let { it1 ->
                        callback(it, it1)
                    }
                }
            }

            override fun bind(item: GoodsVO) {
                binding2.root.tag = item
                binding2.cover.request(item.cover(), 10).start()
                binding2.title.text = item.title()
                binding2.price.text = "¥${item.price()}"
                // A null sales count is shown as "0".
                binding2.sells.text = itemView.context
                    .getString(R.string.order_pp_sells, item.sells() ?: "0")
            }
        }
    }
}
