/*
 * Shows the signed-in user's avatar, headwear, nickname and membership rows, or a login prompt and
 * default artwork when signed out. onViewCreated wires the login button, starts observing, then
 * asks the view model to refresh. Each LOADING or SUCCESS emission, including those from refreshes
 * fired by user-change events, goes to applyVipInfo. That method takes login state and profile
 * fields from AccountManager and only the membership names from the emitted data.
 */
package com.seldatra.ilisten.mine.ui.fragment

import app.account.AccountManager
import app.event.UserChangeEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.databinding.MineFragmentUserVipInfoBinding
import com.seldatra.ilisten.mine.viewmodel.UserCenterVM
import event.EventBus
import imageloader.IconLoader
import kotlinx.coroutines.flow.collectLatest
import app.repository.Resource
import router.RouterHelper
import vip.VipInfo

@Route(path = "/mine/vip/info")
class UserVipInfoFragment : Fragment() {

    private val viewModel: UserCenterVM by viewModels()

    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    lateinit var binding: MineFragmentUserVipInfoBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MineFragmentUserVipInfoBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initListeners()

        initData()
    }

    private fun initListeners() {
        // applyVipInfo shows this button only while signed out, so a click always routes to login.
        binding.btnLogin.setOnClickListener {
            onVipInfoClick(it)
        }
    }

    private fun onVipInfoClick(it: View?) {
        RouterHelper.login(requireContext())
    }

    private fun initData() {
        initViewModel()

        //加载数据
        viewModel.refreshVipInfo()
    }

    private fun initViewModel() {
        // Collection is tied to the view's lifecycle and pauses while it is not resumed;
        // collectLatest cancels an unfinished handler when a newer value arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.vipInfoFlow().collectLatest {
                // LOADING emissions are rendered too, so data already carried shows during a
                // refresh; any other status leaves the views unchanged.
                when (it.status) {
                    Resource.ResourceStatus.LOADING,
                    Resource.ResourceStatus.SUCCESS -> {
                        applyVipInfo(it.data)
                    }
                    else -> {}
                }
            }
        }

        //其他通知、监听
        EventBus.userEvent().observe(viewLifecycleOwner) {
            // Every user change, whatever its kind, triggers a fresh membership load; the event
            // itself is ignored.
            onUserChanged(it)
        }
    }

    private fun onUserChanged(action: UserChangeEvent?) {
        viewModel.refreshVipInfo()
    }

    private fun applyVipInfo(vipInfo: VipInfo?) {
        if (AccountManager.isLoggedIn()) {
            AccountManager.avatarUrl()?.let {
                IconLoader.load(it)
                    .size(binding.mAvatar.measuredWidth, binding.mAvatar.measuredHeight)
                    .placeholder(R.drawable.cmm_bg_default_cover)
                    .into(binding.mAvatar)
            }

            val headWearUrl = AccountManager.headWearUrl()
            headWearUrl?.let {
                IconLoader.load(headWearUrl)
                    .size(
                        binding.ivHeadWear.measuredWidth,
                        binding.ivHeadWear.measuredHeight
                    ).into(binding.ivHeadWear)
            } ?: binding.ivHeadWear.setImageBitmap(null)

            binding.mUserName.setText(AccountManager.nickname())

            // Both icons stay visible for any signed-in user; the selected state marks which
            // memberships are held.
            binding.ivUserStoryVip.visibility = View.VISIBLE
            binding.ivUserKnowledgeVip.visibility = View.VISIBLE
            binding.ivUserStoryVip.isSelected = AccountManager.isStoryVip()
            binding.ivUserKnowledgeVip.isSelected = AccountManager.isKnowledgeVip()

            // When vipInfo or a membership is null its name becomes empty, e.g. both missing gives
            // two lines of labels with nothing after each colon.
            binding.mUserDesc.text =
                "${getString(R.string.mine_vip_story)}: ${vipInfo?.storyVip()?.name ?: ""}\n" +
                        "${getString(R.string.mine_vip_knowledge)}: ${vipInfo?.knowledgeVip()?.name ?: ""}"

            binding.btnLogin.visibility = View.GONE
        } else {
            // Resets every view the signed-in branch fills, since the same views are reused across
            // user changes.
            binding.mUserName.setText(R.string.mine_click_to_login)
            IconLoader.placeholder(R.drawable.cmm_bg_default_cover)
                .into(binding.mAvatar)

            binding.ivHeadWear.setImageBitmap(null)
            binding.ivUserStoryVip.visibility = View.GONE
            binding.ivUserKnowledgeVip.visibility = View.GONE
            binding.mUserDesc.setText(R.string.mine_un_login_desc)

            binding.btnLogin.visibility = View.VISIBLE
        }
    }
}
