/*
 * Edits the user's tags on one screen. It loads tag groups and shows them as one pager page per
 * group, with group-named tabs; each page is built from a routed fragment that is given the group
 * id. The currently selected tags appear as chips, and tapping a chip removes that tag. State
 * lives in an activity-scoped view model, and the fragment only mirrors it. The lazy hint
 * controller wraps the current binding root and is rebuilt in onCreateView so that it always
 * matches the current view. The save button follows hasChanges, is disabled while a submit is
 * pending, and a successful submit closes the activity.
 */
package com.seldatra.ilisten.mine.ui.fragment

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.seldatra.android.AppContext
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.android.widget.flowlayout.FlowLayout
import com.seldatra.android.widget.flowlayout.TagFlowLayout
import com.seldatra.android.widget.hintlayout.HintLayout
import com.seldatra.ilisten.base.BaseFragment
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.databinding.MineFragmentUserTagEditLayoutBinding
import com.seldatra.ilisten.mine.ui.adapter.TagAdapter
import com.seldatra.ilisten.mine.viewmodel.UserTagEditVM
import kotlinx.coroutines.flow.collectLatest
import app.repository.Resource.ResourceStatus
import model.UserTag
import router.RouterHelper
import hint.HintLayoutController
import hint.RetryListener

@Route(path = "/mine/user/tag/edit")
class UserTagEditFragment: BaseFragment(R.layout.mine_fragment_user_tag_edit_layout) {
    /**
     * Reassigned in every onCreateView; reading it before the first assignment throws, as with any
     * lateinit.
     */
    lateinit var binding: MineFragmentUserTagEditLayoutBinding

    /**
     * Scoped to the host activity, so every fragment in that activity sees the same tag state and
     * it outlives this fragment's view.
     */
    private val viewModel : UserTagEditVM by activityViewModels()

    /**
     * Rebuilt by bindTagFlow whenever the selected tags are re-rendered.
     */
    private var tagAdapter: TagAdapter? = null

    /**
     * Reads hintLazy on each access, so it follows the replacement made in onCreateView.
     */
    private val hintLayout: HintLayoutController get() = hintLazy.value

    private var hintLazy = newHintLazy()

    /**
     * Lazy, so the HintLayout is built only on first use, after binding has been assigned.
     */
    private fun newHintLazy() = lazy {
        HintLayout.Builder(binding.root)
            .setLayoutId(R.layout.cmm_include_loading)
            .setFailedIcon(R.drawable.cmm_ic_empty)
            .setListener(object : RetryListener {
                override fun onRetry() {
                }
            })
            .build()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MineFragmentUserTagEditLayoutBinding.inflate(inflater)
        // A fresh lazy keeps the controller from staying bound to a destroyed view's root.
        hintLazy = newHintLazy()
        return binding.root
    }

    override fun initView(view: View) {
        // White background with rounded top corners only.
        binding.vTop.background = createTagBackground(
            ContextCompat.getColor(AppContext.getContext(), R.color.main_color_white))
        binding.btnSave.setOnClickListener{
            // Disabled at once to block repeat submits; it is re-enabled only by hasChanges or by
            // a failed submit result.
            binding.btnSave.isEnabled = false
            viewModel.submitUserTags()
        }
    }

    override fun initData() {
        // Collection runs in the view lifecycle's scope and stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.tagGroupFlow.collect{
                // A null value means no load has been issued yet.
                if (it == null) return@collect
                when (it.status) {
                    ResourceStatus.LOADING -> hintLayout.showLoading()
                    ResourceStatus.SUCCESS -> {
                        // Both helpers read view model properties, not the emitted resource, so
                        // they render whatever state the view model holds at that moment.
                        setTabGroupData()
                        bindTagFlow()
                        hintLayout.showContent()
                    }
                    ResourceStatus.FAILED -> {
                        hintLayout.showFailed()
                        ToastUtil.showText(requireContext(), it.message)
                    }
                    else -> {}
                }
            }
        }

        viewModel.hasChanges.observe(viewLifecycleOwner){
            binding.btnSave.isEnabled = it
        }

        // The value itself is ignored; any change of the count re-renders the chips from
        // viewModel.userTags.
        viewModel.tagCount.observe(viewLifecycleOwner){
            bindTagFlow()
        }

        // Resumed-only collection means toasts and finish() run only while the screen is in the
        // foreground.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.submitResult.collectLatest {
                if (it == null) return@collectLatest
                when (it.status) {
                    ResourceStatus.SUCCESS -> {
                        ToastUtil.showText(requireContext(), it.data?.msg
                            ?: getString(R.string.mine_user_tags_set_succeed))
                        requireActivity().finish()
                    }
                    ResourceStatus.FAILED -> {
                        binding.btnSave.isEnabled = true
                        // Picks the toast text in order: the response msg, then the resource
                        // message, then a fixed failure string.
                        it.data?.msg?.let { msg ->
                            ToastUtil.showText(requireContext(), msg)
                        } ?: it.message?.let { c ->
                            ToastUtil.showText(requireContext(), c)
                        } ?: ToastUtil.showTextRes(requireContext(), R.string.mine_user_tags_set_failed)
                    } else -> {}
                }
            }
        }

        // Issued after all collectors and observers are registered.
        viewModel.loadUserTagGroup()
    }

    private fun setTabGroupData(){
        val tags = viewModel.tagGroups
        // A null or empty group list leaves the pager untouched.
        tags?.takeIf { it.isNotEmpty() }?.let{ tg->
            binding.mViewPager2.isUserInputEnabled = false
            binding.mViewPager2.adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
                // Gives each position its own view type, so RecyclerView never reuses one page's
                // holder for another.
                override fun getItemViewType(position: Int): Int {
                    return position
                }
                override fun getItemCount(): Int {
                    return tg.size
                }

                override fun createFragment(position: Int): Fragment {
                    // A position outside the list yields a blank Fragment instead of failing.
                    return tg.getOrNull(position)?.let {
                        RouterHelper.build("/mine/user/tag/group/item")
                            .withString("groupId", it.id)
                            .navigation() as Fragment
                    } ?: Fragment()
                }
            }
            binding.mViewPager2.setPageTransformer { page, position ->

            }

            // 监听touch，通知底层滚动
            binding.mViewPager2.setOnTouchListener { view, motionEvent ->
                // disallowInterceptTouchEvent如果为true，则父视图不会拦截子视图的事件，false则会拦截
                view.parent.requestDisallowInterceptTouchEvent(true)
                // Returning false lets the pager still handle the event itself.
                false
            }

            // autoRefresh=true rebuilds the tabs when the adapter changes, and smoothScroll=false
            // makes a tab tap jump without animation.
            TabLayoutMediator(binding.mTagTabLayout,binding.mViewPager2,true,false){ tab: TabLayout.Tab, i: Int ->
                tab.text = tg[i].name
            }.attach()
        }
    }

    private fun bindTagFlow(){
        // An empty tag list hides the flow layout entirely.
        viewModel.userTags.takeIf { it.isNotEmpty() }?.let{ tg->
            tagAdapter = TagAdapter(tg)
            binding.selTagFlowLayout.visibility = View.VISIBLE
            binding.selTagFlowLayout.apply {
                setAdapter(tagAdapter!!)
                setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                    override fun onTagClick(
                        view: View?,
                        position: Int,
                        parent: FlowLayout?
                    ): Boolean {
                        // A tap deletes that tag through the view model and consumes the click; if
                        // the item is not a UserTag, the click is left unhandled.
                        tagAdapter?.let {
                            (it.getItem(position) as UserTag?)?.let { t ->
                                viewModel.delTag(t)
                                return true
                            }
                        }
                        return false
                    }
                })

            }
        } ?: kotlin.run {
            binding.selTagFlowLayout.visibility = View.GONE
        }
    }

    private fun createTagBackground(color: Int): GradientDrawable {
        return GradientDrawable().apply {
            // The eight values are x/y pairs for top-left, top-right, bottom-right and
            // bottom-left; the top two are 32 dp converted to pixels, and the bottom corners are
            // square.
            cornerRadii = floatArrayOf(
                DensityUtils.dp2px(AppContext.getContext(), 16f*2).toFloat(), DensityUtils.dp2px(AppContext.getContext(), 16f*2).toFloat(),
                DensityUtils.dp2px(AppContext.getContext(), 16f*2).toFloat(), DensityUtils.dp2px(AppContext.getContext(), 16f*2).toFloat(),
                0f, 0f, 0f, 0f
            )
            setColor(color)
        }
    }

}
