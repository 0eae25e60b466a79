/*
 * Shows a paged, pull-to-refresh list of comic tickets and lets the user check tickets when the
 * list is selectable and a chapter id is set. onViewCreated installs the adapter and refresh
 * listeners first. It then obtains a ComicTicketVM built from the arguments bundle and collects
 * its listFlow, binding every non-loading result into the list. A checkbox change travels from the
 * view holder through a callback into viewModel.onTicketChecked, and the integer codes it emits
 * decide any toast and whether the box stays checked. The binding and hint layout exist only
 * between onCreateView and onDestroyView.
 */
package com.seldatra.comic

import android.content.res.Configuration
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.android.widget.hintlayout.HintLayout
import hint.HintLayoutController
import com.seldatra.comic.databinding.ComicTicketFragmentListBinding
import com.seldatra.comic.databinding.ComicTicketItemBinding
import com.seldatra.comic.vm.ComicTicketVM
import com.seldatra.comic.vo.TicketVo as ComicTicketVo
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.adapter.BaseBindingVH3
import com.seldatra.ilisten.base.utils.ImageLoader
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.story.ui.adapter.SpaceItemDecoration
import com.seldatra.ilisten.content.ui.BlackListBinder
import app.repository.Resource
import kotlinx.coroutines.launch
import hint.RetryListener

class ComicTicketListFragment : Fragment() {
    private var binding: ComicTicketFragmentListBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because binding is nulled there.
     */
    private val requireBinding get() = binding!!

    /**
     * The true fallback applies only when arguments is null; a bundle without the key yields false
     * from getBoolean.
     */
    private val validOnly: Boolean by lazy {
        arguments?.getBoolean(isValidKey) ?: true // 默认true，仅可用
    }

    // vm
    private lateinit var viewModel: ComicTicketVM

    private fun initViewModel() {
        // Valid-only lists use the activity as owner, so the VM outlives this fragment and is
        // shared with any other code asking the activity for ComicTicketVM; otherwise the VM is
        // scoped to this fragment.
        val owner: ViewModelStoreOwner = if (validOnly) requireActivity() else this
        val chpId = arguments?.getString(KEY_CHP_ID) ?: ""
        // The fallback of 1 applies only when arguments is null; a bundle without the key gives 0
        // from getInt.
        val needCount = arguments?.getInt(KEY_NEED_COUNT) ?: 1
        val vmFactory = ComicTicketVM.Factory(
            chpId, needCount, validOnly
        )
        // If the owner's store already holds a ComicTicketVM, get returns it and this factory's
        // values are not applied.
        viewModel = ViewModelProvider(owner, vmFactory).get(ComicTicketVM::class.java)

        // Collection suspends while the view is below STARTED, so no binding happens while the
        // view is stopped.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.listFlow.collect {
                when (it.status) {
                    Resource.ResourceStatus.LOADING -> {
                    }
                    else -> {
                        // LOADING emissions are skipped, so the current list stays on screen; each
                        // other result builds a new BlackListBinder over the current views before
                        // the selection is rechecked.
                        BlackListBinder(requireBinding.rcvList, hintLayout, requireBinding.srl).bind(it)

                        viewModel.checkSelectedResult(false)
                    }
                }
            }
        }
    }

    // list
    private var hintLayoutRef: HintLayoutController? = null
    /**
     * Built from the current root on first access and cached; onDestroyView clears the cache, so a
     * recreated view gets a hint layout attached to its own root.
     */
    private val hintLayout: HintLayoutController
        get() = hintLayoutRef ?: run {
        val root = requireBinding.root
        HintLayout.Builder(root)
            .setEmptyIcon(R.drawable.comic_ic_ticket_list_empty)
            .setTips(getString(R.string.comic_ticket_list_empty), null)
            .setListener(object : RetryListener {
                override fun onRetry() {
                    // Retry reloads with true, the same call pull-to-refresh makes.
                    viewModel.loadList(true)
                }
            })
            .build()
    }.also { hintLayoutRef = it }

    private val horizontalSpacing: Int by lazy {
        DensityUtils.dp2px(requireContext(), 8f)
    }

    private val verticalSpacing: Int by lazy {
        DensityUtils.dp2px(requireContext(), 8f)
    }

    private fun initView(validOnly: Boolean) {
        val binding = requireBinding
        binding.srl.apply {
            setOnRefreshListener { viewModel.loadList(true) }
            setOnLoadMoreListener { viewModel.loadList() }
        }
        // The adapter callback receives an item, its new check state and cbk. Code -3 toasts the
        // maximum-count message, -2 and -1 the type message, and only a non-negative code counts
        // as accepted. For example, an emitted -3 with maxSelect 5 shows the message formatted
        // with 5 and calls cbk(false).
        binding.rcvList.adapter = Adapter(validOnly, arguments?.getString(KEY_CHP_ID)) { item, checked, cbk ->
            lifecycleScope.launch {
                viewModel.onTicketChecked(item, checked).collect {
                    when (it) {
                        -3 -> ToastUtil.showText(requireContext(), getString(R.string.comic_ticket_err_item_over, viewModel.maxSelect))
                        -2, -1 -> ToastUtil.showRes(requireContext(), R.string.comic_ticket_err_type_over)
                    }
                    // Runs for every value the flow emits, so cbk is invoked once per emission.
                    cbk.invoke(it >= 0)
                }
            }
        }

        // Portrait uses a single column; any other orientation uses a two-column grid.
        binding.rcvList.layoutManager = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LinearLayoutManager(requireContext())
        } else {
            GridLayoutManager(requireContext(), 2)
        }
        binding.rcvList.addItemDecoration(SpaceItemDecoration(horizontalSpacing, verticalSpacing))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ComicTicketFragmentListBinding.inflate(inflater)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hintLayoutRef = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter and listeners are set before the VM starts collecting. The listeners read
        // viewModel only when they fire, which is after initViewModel has assigned it.
        initView(validOnly)
        initViewModel()

        // 初始化加载
        if (!viewModel.hasMore) {
            // Runs only when hasMore is false, so a VM reused from the activity that reports
            // hasMore true is not reloaded here.
            viewModel.loadList()
        }
    }

    companion object {
        const val KEY_CHP_ID = "chp_id"
        const val KEY_NEED_COUNT = "need_count"
        const val KEY_IS_VALID = "is_valid"

        val chpIdKey: String
            get() = KEY_CHP_ID

        val isValidKey: String
            get() = KEY_IS_VALID

        val needCountKey: String
            get() = KEY_NEED_COUNT

        /**
         * Stores the three values under the keys that validOnly and initViewModel read back; a
         * null chpId is stored as null.
         */
        fun newInstance(
            chpId: String?,
            needCount: Int,
            validOnly: Boolean
        ): ComicTicketListFragment {
            val fragment = ComicTicketListFragment()
            val args = Bundle()
            args.putString(chpIdKey, chpId)
            args.putInt(needCountKey, needCount)
            args.putBoolean(isValidKey, validOnly)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Every row shares the same selectable flag and chapter id, and each checkbox change is
     * forwarded to preSelectCallback.
     */
    class Adapter(
        private val selectable: Boolean,
        private val chpId: String?,
        private val preSelectCallback: (ComicTicketVo, Boolean, (Boolean) -> Unit) -> Unit
    ) : BaseListAdapter<ComicTicketVo>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseBindingVH<ComicTicketVo> {
            return VH(parent, selectable, chpId, preSelectCallback)
        }

        class VH(
            parent: ViewGroup,
            private val selectable: Boolean,
            private val chpId: String?,
            private val preSelectCallback: (ComicTicketVo, Boolean, (Boolean) -> Unit) -> Unit
        ) : BaseBindingVH3<ComicTicketVo, ComicTicketItemBinding>(
            parent, ComicTicketItemBinding::inflate
        ) {
            /**
             * Recycled holders rebind here, so every view state is set on every call, both enabled
             * flags and color filter included.
             */
            override fun bind2(item: ComicTicketVo) {
                binding2.apply {
                    tvTitle.text = item.title
                    tvSubTitle.text = item.subTitle
                    ImageLoader.loadImage(ivType, item.iconUrl, R.drawable.cmm_shape_bg_default)
                    tvDay.text = "${item.startDay} - ${item.endDay}"

                    root.isEnabled = selectable
                    vSplitTop.isEnabled = selectable
                    vSplitBottom.isEnabled = selectable
                    // ck
                    ckSelected.setOnCheckedChangeListener(null)
                    // The checkbox is shown only for selectable lists with a non-empty chapter id;
                    // INVISIBLE still reserves its space in the row.
                    if (selectable && !chpId.isNullOrEmpty()) {
                        ckSelected.visibility = View.VISIBLE

                        ckSelected.isChecked = item.isChecked
                    } else {
                        ckSelected.visibility = View.INVISIBLE
                    }

                    // icon
                    if (selectable) {
                        // Saturation 1 leaves the icon in full color, while 0 below renders it
                        // grayscale for non-selectable lists.
                        val colorMatrix = ColorMatrix()
                        colorMatrix.setSaturation(1F)
                        val filter = ColorMatrixColorFilter(colorMatrix)
                        ivType.colorFilter = filter
                    } else {
                        val colorMatrix = ColorMatrix()
                        colorMatrix.setSaturation(0F)
                        val filter = ColorMatrixColorFilter(colorMatrix)
                        ivType.colorFilter = filter
                    }

                    // listener
                    ckSelected.setOnCheckedChangeListener { buttonView, isChecked ->
                        preSelectCallback.invoke(item, isChecked) { result ->
                            // 如果准备选中失败，需要手动将选中结果恢复为未选中的
                            if (isChecked && !result) {
                                // Only a rejected check is undone. Setting false fires this same
                                // listener again with isChecked false, which calls
                                // preSelectCallback for that item with false.
                                buttonView.isChecked = false
                            }
                        }
                    }
                }
            }
        }
    }
}
