/*
 * Shows a pull-to-refresh, pageable list of thumb entries, where each row is a group header, an
 * entry or a separator line. onViewCreated builds the toolbar and list first, then subscribes to
 * the view model's listState and asks for the first page. Refresh, load-more and the hint layout's
 * retry all go through viewModel.loadList: true for the first page, false for the next. Each
 * emitted state is handed to a BlackListBinder, together with the recycler, hintLayout and refresh
 * layout. The nested adapter picks one of three view holders from each model's type().
 */
package com.seldatra.ilisten.comment.ui.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.common.utils.ViewUtils
import com.seldatra.android.widget.hintlayout.HintLayout
import com.seldatra.ilisten.base.R
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.utils.ImageLoader
import com.seldatra.ilisten.base.utils.StringUtils
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.story.ui.adapter.SpaceItemDecoration
import com.seldatra.ilisten.comment.databinding.CmtFragmentThumbListBinding
import com.seldatra.ilisten.comment.databinding.CmtItemThumbBinding
import com.seldatra.ilisten.comment.databinding.CmtItemThumbGroupBinding
import com.seldatra.ilisten.comment.databinding.CmtItemThumbLineBinding
import com.seldatra.ilisten.comment.vm.CommentThumbVM
import com.seldatra.ilisten.content.ui.BlackListBinder
import model.ThumbModel
import router.RouterHelper
import hint.RetryListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CommentThumbFragment : Fragment() {
    companion object {
        fun newInstance(): CommentThumbFragment {
            return CommentThumbFragment()
        }
    }

    /**
     * The fragment holds on to this binding, so a recreated view reuses the same views, including
     * any item decoration already added.
     */
    private val binding by lazy { CmtFragmentThumbListBinding.inflate(layoutInflater) }

    private val viewModel: CommentThumbVM by viewModels()

    /**
     * Built lazily over binding.srl on first use; a retry reloads from the first page, like
     * pull-to-refresh.
     */
    private val hintLayout by lazy { HintLayout.Builder(binding.srl)
        .setLayoutId(R.layout.cmm_include_loading)
        .setFailedIcon(R.drawable.cmm_ic_empty)
        .setListener(object: RetryListener {
            override fun onRetry() {
                viewModel.loadList(true)
            }
        })
        .build()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
        initData()
    }

    private fun initData() {
        initViewModel()
        viewModel.loadList(true)
    }

    private fun initUi() {
        initToolbar()
        initList()
    }

    private fun initToolbar() {
        binding.toolbar.setTitle(com.seldatra.ilisten.comment.R.string.cmt_like_title)

        // The top spacer is visible only on API levels above Q; on Q and older it is hidden.
        ViewUtils.setVisible(binding.spcTop, Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
        binding.toolbar.setPadding(0,0,0,0)
        // Any menu item click closes the whole activity, not just this fragment.
        binding.toolbar.setOnMenuItemClickListener {
            requireActivity().finish()
            true
        }
    }

    private fun initList() {
        binding.rcv.adapter = ListAdapter()
        // Because the binding outlives the view, this check stops a second decoration from being
        // stacked on each onViewCreated.
        if (binding.rcv.itemDecorationCount == 0) binding.rcv.addItemDecoration(SpaceItemDecoration(
            0,
            0,
            DensityUtils.dp2px(requireContext(),2f),
            DensityUtils.dp2px(requireContext(),2f)
        ))

        binding.srl.run {
            setEnableRefresh(true)
            setEnableLoadMore(true)
            // true restarts from the first page; load-more below passes false for the next page.
            setOnRefreshListener { viewModel.loadList(true) }
            setOnLoadMoreListener { viewModel.loadList(false) }
        }
    }

    private fun initViewModel() {
        // 监听列表数据
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle pauses collection while the view is below STARTED. collectLatest
            // drops an unfinished bind when a newer state arrives.
            viewModel.listState.flowWithLifecycle(viewLifecycleOwner.lifecycle).collectLatest {
                // 更新列表数据
                BlackListBinder(binding.rcv, hintLayout, binding.srl).bind(it)
            }
        }
    }

    /**
     * View types follow each model's type(), so one list can mix headers, entries and separators.
     */
    class ListAdapter:BaseListAdapter<ThumbModel>(){
        private val groupViewType:Int = 0
        private val itemViewType:Int = 1
        private val lineViewType:Int = 2

        /**
         * Payloads are ignored, so every bind is a full rebind. The cast is needed because the
         * holder parameter is out-projected.
         */
        override fun onBindViewHolder(
            holder: BaseBindingVH<out ThumbModel>,
            position: Int,
            payloads: MutableList<Any>
        ) {
            (holder as BaseBindingVH<ThumbModel>).bind2((getItem(position)))
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseBindingVH<ThumbModel> {
            // Any view type other than the group and item types falls through to a separator
            // holder.
            if (viewType == groupViewType) {
                val b = CmtItemThumbGroupBinding.inflate(LayoutInflater.from(parent.context),parent, false)
                return GroupVH(b)
            } else if (viewType == itemViewType) {
                val b = CmtItemThumbBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return ItemVH(b)
            } else {
                val b = CmtItemThumbLineBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return LineVH(b)
            }
        }

        /**
         * type() 0 maps to a header and 1 to an entry; every other value, for example 5, becomes a
         * separator row.
         */
        override fun getItemViewType(position: Int): Int {
            val type = getItem(position).type()
            return when (type) {
                0 -> groupViewType
                1 -> itemViewType
                else -> lineViewType
            }
        }

        inner class GroupVH(val binding: CmtItemThumbGroupBinding) :
            BaseBindingVH<ThumbModel>(binding) {
            override fun bind2(item: ThumbModel) {
                binding.text.text = item.text()
            }
        }

        inner class ItemVH(val binding: CmtItemThumbBinding) :
            BaseBindingVH<ThumbModel>(binding) {
            /**
             * The listener is set once per holder and reads its model from the root's tag, which
             * bind2 replaces on each bind. A missing tag or a null jumpUrl makes the click do
             * nothing.
             */
            init {
                this.binding.root.setOnClickListener(View.OnClickListener {
                    val item = it.tag as? ThumbModel ?: return@OnClickListener
                    val jumpUrl = item.jumpUrl() ?: return@OnClickListener

                    RouterHelper.navigate(it.context, jumpUrl)
                })
            }
            override fun bind2(item: ThumbModel) {
                // The avatar and the head wear are both loaded through StringUtils.thumbUrl with
                // the same second argument.
                val avatarUrl = StringUtils.thumbUrl(item.avatar(), 10)
                ImageLoader.load(this.binding.ivAvatar, avatarUrl)
                val headWearUrl = StringUtils.thumbUrl(item.headWear(), 10)
                ImageLoader.load(this.binding.ivHeadWear, headWearUrl)

                this.binding.txtTitle.text = item.title()
                // Amount and unit are joined by one space: amount 3 and unit "likes" give "3
                // likes".
                this.binding.txtSubTitle.text = """${item.amount()} ${item.unit()}"""

                // The click listener in init depends on this tag, so it must be set on every bind.
                this.binding.root.tag = item
            }
        }

        inner class LineVH(val binding: CmtItemThumbLineBinding):
            BaseBindingVH<ThumbModel>(binding) {
            /**
             * Separator rows have no fields to fill, so recycling one needs no work.
             */
            override fun bind2(item: ThumbModel) {
                // Separator rows show no data
            }
        }


    }
}
