/*
 * Shows a paged banner of goods for an object whose id and type come from the fragment arguments.
 * onViewCreated sets up the banner and its click handling, starts collecting the view model's list
 * flow, hands the arguments to the view model and asks for the first load only on a fresh start.
 * Each emitted resource goes through BannerCollector, which fills the banner with a successful
 * non-empty list and hides it otherwise. A page click reads the GoodsVO tagged on the item and,
 * when its link has a "url" parameter, opens that target as a web page.
 */
package com.seldatra.ilisten.order

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.ilisten.base.router.RouteScheme
import com.seldatra.ilisten.base.utils.ClickDebouncer
import com.seldatra.ilisten.base.utils.ImageLoader
import com.seldatra.ilisten.order.databinding.OrderFragmentPeripheralProductBannerBinding
import com.seldatra.ilisten.order.databinding.OrderItemPeripheralProductBannerBinding
import com.seldatra.ilisten.order.viewmodel.PeripheralProductVM
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import vo.GoodsVO
import kotlinx.coroutines.flow.FlowCollector
import app.repository.Resource
import paging.PagedResult
import router.RouterHelper

@Route(path = "/order/frg/ppbanner")
class PeripheralProductBannerFragment : Fragment() {
    private var _binding: OrderFragmentPeripheralProductBannerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Resolves to this fragment, so the view model lives in the fragment's own store and uses its
     * default factory.
     */
    private val owner: Lazy<ViewModelStoreOwner> = lazy(LazyThreadSafetyMode.NONE) { this }
    /**
     * Created on first access and stored in this fragment's own store, so it outlives view
     * recreation; the cast always succeeds for a Fragment, so the fallback factory is the same
     * one.
     */
    private val viewModel: PeripheralProductVM by createViewModelLazy(
        PeripheralProductVM::class,
        { owner.value.viewModelStore },
        { owner.value.let { it as? HasDefaultViewModelProviderFactory }?.defaultViewModelProviderFactory ?: defaultViewModelProviderFactory }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = OrderFragmentPeripheralProductBannerBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Forces full width whatever the layout file says; this relies on the root already having
        // layout params here.
        binding.root.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        setupBanner()

        initVM()
        // Missing arguments are passed as empty strings, not null.
        viewModel.setObjParams(
            arguments?.getString(KEY_OBJ_ID) ?: "",
            arguments?.getString(KEY_OBJ_TYPE) ?: "",
        )
        // After recreation the retained view model keeps its state, so no second load is
        // requested.
        if (savedInstanceState == null) {
            viewModel.loadList()
        }
    }

    private fun initVM() {
        // Collection is suspended while the view is below STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // The collector reaches the view through fragment.binding, so collection must stay
            // tied to the view lifecycle scope.
            viewModel.listFlow.collect(BannerCollector(this@PeripheralProductBannerFragment))
        }
    }

    private fun setupBanner() {
        // Only the "url" parameter of the parsed link is used; a missing link or parameter makes
        // the click do nothing.
        binding.banner.setAdapter(Adapter { v, vo ->
            val url = vo.link()
            if (url != null) {
                val target = RouteScheme.parse(url).getParam("url")
                if (target != null) {
                    RouterHelper.navigate(
                        v.context,
                        url = target,
                        isWeb = true,
                        openMode = "drawlayout|right|0.5",
                    )
                }
            }
        })
        binding.banner.setLifecycleRegistry(viewLifecycleOwner.lifecycle)
        // Indicator slider widths: 2dp for normal dots and 3dp for the checked one.
        val bc = DensityUtils.dp2px(binding.root.context, 2f)
        val indicatorWidth = DensityUtils.dp2px(binding.root.context, 3f)
        @Suppress("UNCHECKED_CAST")
        binding.banner.setPageStyle(8).setIndicatorStyle(2).setIndicatorSliderWidth(bc, indicatorWidth).setIndicatorView(binding.indicator.apply {
            visibility = View.VISIBLE
        }).apply {
            // Portrait uses a fixed reveal width so neighbouring pages peek in. In landscape the
            // left reveal is 0 and the right is half the max width minus 4dp, e.g. a 600px max
            // width with 4dp = 12px gives 288px.
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRevealWidth(resources.getDimensionPixelOffset(R.dimen.ord_pp_banner_reveal_width))
            } else {
                setRevealWidth(0, resources.getDimensionPixelOffset(R.dimen.ord_pp_banner_max_width) / 2 - DensityUtils.dp2px(binding.root.context, 4f ))
            }
        }.create()
    }

    class BannerCollector(
        private val fragment: PeripheralProductBannerFragment
    ): FlowCollector<Resource<PagedResult<GoodsVO>>> {
        override suspend fun emit(value: Resource<PagedResult<GoodsVO>>) {
            handleResult(value)
        }

        /**
         * Any non-success state, and a success with a null or empty list, hides the banner; only a
         * non-empty success replaces the pages.
         */
        private fun handleResult(resource: Resource<PagedResult<GoodsVO>>) {
            if (resource.isSuccess()) {
                if (!resource.data?.getList().isNullOrEmpty()) {
                    fragment.binding.banner.visibility = View.VISIBLE
                    fragment.binding.banner.refreshData(resource.data?.getList().orEmpty())
                } else {
                    fragment.binding.banner.visibility = View.GONE
                }
            } else {
                fragment.binding.banner.visibility = View.GONE
            }
        }
    }

    class Adapter(val callback: (View, GoodsVO) -> Unit) : BaseBannerAdapter<GoodsVO>() {
        override fun createViewHolder(
            parent: ViewGroup,
            itemView: View,
            viewType: Int
        ): BaseViewHolder<GoodsVO> {
            val binding = OrderItemPeripheralProductBannerBinding.bind(itemView)
            return ViewBindingViewHolder(binding)
        }

        override fun onBind(
            holder: BaseViewHolder<GoodsVO>,
            data: GoodsVO,
            position: Int,
            pageSize: Int
        ) {
            // createViewHolder only builds ViewBindingViewHolder, so other holders are skipped.
            if (holder !is ViewBindingViewHolder) { return }
            holder.binding.cover.also {
                ImageLoader.submit(ImageLoader.request(it, data.cover(), radius = 10))
            }
            holder.binding.title.text = data.title()
            holder.binding.price.text = "¥"+data.price()
            // A null sells count is shown as "0".
            holder.binding.sells.text = holder.binding.sells.context.getString(R.string.order_pp_sells, data.sells() ?: "0")

            // The item is stored as the view's tag so the listener reads whatever item was bound
            // last, not one captured when the listener was set.
            holder.binding.root.setTag(data)
            ClickDebouncer.setDebouncedClickListener(holder.binding.root) {
                val tag = it.getTag()
                if (tag !is GoodsVO) { return@setDebouncedClickListener }
                callback(it, tag)
            }
        }

        override fun getLayoutId(viewType: Int): Int =
            R.layout.order_item_peripheral_product_banner
    }

    class ViewBindingViewHolder(
        val binding: OrderItemPeripheralProductBannerBinding
    ): BaseViewHolder<GoodsVO>(binding.root)

    companion object {
        const val KEY_OBJ_ID = "obj_id"
        const val KEY_OBJ_TYPE = "obj_type"
    }
}
