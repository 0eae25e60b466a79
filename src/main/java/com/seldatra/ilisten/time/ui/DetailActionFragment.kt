/*
 * Shows a refreshable, paged list of user actions for one object, whose id and type come from the
 * fragment arguments. When the view is created, the list and its refresh and load-more listeners
 * are set up first, then the view model's state is collected, then a first load is started. Each
 * state update goes to ListAdapter.setData. That method either shows the real items or replaces
 * the list with a single placeholder row whose id ("-1" empty, "-2" failed) also acts as the view
 * type. A global refresh event reloads from the start.
 */
package com.seldatra.ilisten.time.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import event.EventBus
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.adapter.BaseBindingVH3
import com.seldatra.ilisten.base.utils.ImageLoader
import com.seldatra.ilisten.base.utils.LinearRecyclerViewDivider
import com.seldatra.ilisten.base.utils.StringUtils
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.time.R
import com.seldatra.ilisten.time.databinding.TimDetailActionItemEmptyBinding
import com.seldatra.ilisten.time.databinding.TimDetailActionItemUserBinding
import com.seldatra.ilisten.time.databinding.TimFragmentDetailActionBinding
import com.seldatra.ilisten.time.vm.ActionUserVM
import listener.DetailCallback
import model.ActionItem
import model.ResourceTypes as ObjTypeHelper
import paging.hasNoMore
import app.repository.Resource
import router.RouterHelper
import route.RouteRequest as RouterPath

class DetailActionFragment : Fragment() {

    private var callback: DetailCallback? = null
    private lateinit var binding: TimFragmentDetailActionBinding

    /**
     * When arguments are missing, the factory falls back to an empty id and type 14; newInstance
     * always sets both.
     */
    private val actionVM: ActionUserVM by viewModels {
        ActionUserVM.Factory(
            arguments?.getString(ARG_OBJ_ID) ?: "",
            arguments?.getInt(ARG_OBJ_TYPE) ?: 14
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is kept only when the host implements DetailCallback; otherwise it stays
        // null.
        if (context is DetailCallback) {
            callback = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TimFragmentDetailActionBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must be attached before collection starts, because the state handler casts
        // binding.list.adapter to ListAdapter.
        initList()
        initViewModel()
        actionVM.loadData(true)
    }

    private fun initList() {
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        // The 42 dp padding is converted to pixels for the current screen density.
        binding.list.addItemDecoration(LinearRecyclerViewDivider(
            requireContext(),
            padding = arrayOf(0, 0, 0, DensityUtils.dp2px(requireContext(), 42F)),
        ))
        // The placeholder's retry calls loadData with no arguments, the same call load-more makes.
        binding.list.adapter = ListAdapter(requireContext(), actionVM.objType) {
            actionVM.loadData()
        }

        binding.refreshLayout.setOnRefreshListener {
            actionVM.loadData(true)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            actionVM.loadData()
        }
    }

    private fun initViewModel() {
        // Collection runs only while the view lifecycle is at least started, and is suspended
        // otherwise.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            actionVM.state.collect {
                when (it.status) {
                    Resource.ResourceStatus.SUCCESS -> {
                        (binding.list.adapter as ListAdapter).setData(it.data?.items(), true)

                        binding.refreshLayout.finishRefresh()
                        // If there is no more data, load-more is simply disabled; otherwise it is
                        // finished after 300 ms as a success, and its no-more flag here is false.
                        if (it.data.hasNoMore()) {
                            binding.refreshLayout.setEnableLoadMore(false)
                        } else {
                            binding.refreshLayout.setEnableLoadMore(true)
                            binding.refreshLayout.finishLoadMore(300, true, it.data.hasNoMore())
                        }
                    }

                    Resource.ResourceStatus.FAILED -> {
                        (binding.list.adapter as ListAdapter).setData(it.data?.items(), false)

                        binding.refreshLayout.finishRefresh()
                        binding.refreshLayout.finishLoadMore(false)
                    }

                    else -> {}
                }
            }
        }

        EventBus.refreshEvent.observe(viewLifecycleOwner) { event ->
            actionVM.loadData(true)
        }
    }

    class ListAdapter(
        private val context: Context,
        private val objType: Int,
        private val retry: () -> Unit
    ) : BaseListAdapter<ActionItem>() {

        /**
         * 0 before the first data, -1 empty, -2 failed, 1 showing items. Any non-zero value is
         * returned as the view type for every position.
         */
        private var listState = 0

        override fun getItemViewType(position: Int): Int {
            return if (listState != 0) {
                listState
            } else {
                super.getItemViewType(position)
            }
        }

        /**
         * Also returns true when the last row is a placeholder, so a failure after an empty result
         * turns the "-1" row into the "-2" retry row.
         */
        fun canShowPlaceholder(): Boolean {
            if (currentList.isEmpty() || currentList.last().id == "-1" || currentList.last().id == "-2") {
                return true
            }
            return false
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseBindingVH<ActionItem> {
            // Because -1 and -2 are separate view types, RecyclerView never reuses an empty-state
            // holder for the failed state. Each EmptyVH keeps the listState it was created with.
            return when (viewType) {
                -1, -2 -> EmptyVH(parent, objType, listState, retry)
                else -> MateVH(parent)
            }
        }

        /**
         * Example: a refresh with null or no items sets listState to -1 and submits one "-1" row,
         * which shows the empty message. A failure while real rows are shown changes nothing.
         */
        fun setData(data: List<ActionItem>?, isRefresh: Boolean) {
            if (isRefresh) {
                if (data.isNullOrEmpty()) {
                    listState = -1
                    super.submitList(listOf(ActionItem("-1", "", "", "", "", "")))
                } else {
                    listState = 1
                    super.submitList(data)
                }
                return
            }

            if (canShowPlaceholder()) {
                listState = -2
                super.submitList(listOf(ActionItem("-2", "", "", "", "", "")))
            }
        }

        inner class MateVH(parent: ViewGroup) :
            BaseBindingVH3<ActionItem, TimDetailActionItemUserBinding>(parent, TimDetailActionItemUserBinding::inflate) {

            override fun bind2(item: ActionItem) {
                binding2.apply {
                    title.text = item.title
                    subTitle.text = item.subTitle
                    time.text = item.time
                    ImageLoader.loadWithPlaceholder(avatar, StringUtils.imageUrl(item.avatar, 10), R.drawable.ic_baby_head_img_def)
                    // A null or empty headWear hides the headwear image, so recycled rows never
                    // keep a stale one.
                    val headWear = item.headWear?.takeIf { it.isNotEmpty() }
                    if (headWear != null) {
                        binding2.headWear.visibility = View.VISIBLE
                        ImageLoader.load(binding2.headWear, StringUtils.imageUrl(headWear, 10))
                    } else {
                        binding2.headWear.visibility = View.GONE
                    }
                }
                itemView.setOnClickListener {
                    // Tapping a row opens the user profile route, passing item.id, or an empty
                    // string if it is null.
                    val path = RouterPath.Builder("/user/profile").param("id", item.id.orEmpty()).build()
                    RouterHelper.navigate(itemView.context, path)
                }
            }
        }

        class EmptyVH(
            parent: ViewGroup,
            private val objType: Int,
            private val state: Int,
            private val retry: () -> Unit
        ) : BaseBindingVH3<ActionItem, TimDetailActionItemEmptyBinding>(parent, TimDetailActionItemEmptyBinding::inflate) {

            override fun bind2(item: ActionItem) {
                binding2.apply {
                    val context = itemView.context

                    // Only the failed state (-2) gets a click listener, which runs retry and shows
                    // the retry text. Every other state shows the empty message built from the
                    // object type's name.
                    root.text = if (state == -2) {
                        itemView.setOnClickListener { retry() }
                        context.getString(R.string.cmm_load_failed_retry)
                    } else {
                        context.getString(
                            R.string.tim_obj_type_action_empty,
                            ObjTypeHelper.typeName(context, objType)
                        )
                    }
                }
            }
        }
    }

    companion object {
        private const val ARG_OBJ_ID = "obj_id"
        private const val ARG_OBJ_TYPE = "obj_type"

        /**
         * The arguments set here are read lazily by the view model factory the first time actionVM
         * is used.
         */
        fun newInstance(objId: String, objType: Int): DetailActionFragment {
            val fragment = DetailActionFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_OBJ_ID, objId)
                putInt(ARG_OBJ_TYPE, objType)
            }
            return fragment
        }
    }
}
