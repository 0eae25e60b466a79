/*
 * Shows the user-center screen: it binds account data from a ViewModel shared with the host
 * activity into a header, two membership cards and a module list, and routes taps to login,
 * profile, edit or payment flows. onViewCreated calls initViewModel first, which starts collecting
 * the user-center flow and observes login and profile events, and then setupViews, which wires
 * click listeners and the RecyclerView. Each LOADING or SUCCESS emission that carries data goes
 * through refreshUi. Card taps read back the price text and payPosition tag that the bind step
 * stored on the card views. Many actions end by asking the switcher ViewModel to close the page.
 */
package com.seldatra.ilisten.mine.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.android.common.utils.ViewUtils
import com.seldatra.ilisten.base.utils.OnItemClickListener
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.databinding.MineFragmentUserCenterLayoutBinding
import com.seldatra.ilisten.mine.ui.adapter.MineModuleAdapter
import com.seldatra.ilisten.mine.viewmodel.UserCenterSwitcherVM
import com.seldatra.ilisten.mine.viewmodel.UserCenterVM
import com.seldatra.ilisten.service.IMessageCenter
import com.seldatra.ilisten.service.IOrderService
import app.account.AccountManager
import config.FeatureFlags
import stat.StatsReporter
import track.TrackEvent
import event.EventBus
import app.repository.Resource
import router.RouterHelper
import router.OrderExtra
import imageloader.IconLoader
import adloader.AdLoader
import adrequest.AdRequest
import adlistener.AdListener
import model.VipCard
import model.MineModule
import model.UserCenterData
import kotlinx.coroutines.flow.collect

class UserCenterFragment : Fragment(), View.OnClickListener {
    /**
     * Both ViewModels are scoped to the host activity, so their state is shared with other
     * fragments of that activity; switcherVm is only used here to request a close.
     */
    private val userCenterVm: UserCenterVM by activityViewModels()
    private val switcherVm: UserCenterSwitcherVM by activityViewModels()
    /**
     * Assigned in onCreateView; touching it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MineFragmentUserCenterLayoutBinding

    /**
     * Created on first access, which is setupRecyclerView, so the listener below exists before any
     * item can be clicked.
     */
    private val moduleAdapter by lazy {
        MineModuleAdapter(
            this,
            object : OnItemClickListener {
                override fun onItemClick(item: View, position: Int) {
                    // The clicked view's tag must be a MineModule; any other tag leaves module
                    // null and the click is ignored.
                    var module: MineModule? = null
                    (item.tag as? MineModule)?.let { module = it }
                    module?.let {
                        // A null url becomes an empty string so Uri.parse gets a non-null value.
                        // Only the two favorites paths keep the page open; every other path closes
                        // it.
                        val url = Uri.parse(it.url() ?: "")
                        when (url.path) {
                            "/user/favorite/audio", "/user/favorite/video" -> {}
                            else -> closePage()
                        }
                    }
                }
            }
        )
    }

    //region ViewModel
    private fun initViewModel() {
        // Bound to the view lifecycle: collection pauses while the view is below STARTED and is
        // cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            userCenterVm.userCenterFlow().collect {
                when (it.status) {
                    // LOADING with cached data renders right away but skips the reading-stage
                    // check and the ad.
                    Resource.ResourceStatus.LOADING -> it.data?.let { uc -> refreshUi(uc) }
                    Resource.ResourceStatus.SUCCESS -> {
                        it.data?.let { uc ->
                            refreshUi(uc)
                            checkReadingStage(uc)
                            // Each SUCCESS emission launches a new coroutine, so every successful
                            // reload requests the bottom ad again once the view is resumed.
                            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                                showBottomAd()
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
        obs()
    }

    private fun obs() {
        // Every login event first notifies the message center. Code 0 reloads with reason
        // "uc-obs-eb-r0", code -1 clears the data, and other codes only notify.
        EventBus.loginState().observe(viewLifecycleOwner) { event ->
            RouterHelper.requireService(IMessageCenter::class.java).onMessageQueued("ucFrg")
            when (event.code()) {
                0 -> userCenterVm.refresh("uc-obs-eb-r${event.code()}")
                -1 -> userCenterVm.clear()
                else -> {}
            }
        }

        // A profile change only reloads the profile; the new data reaches the UI through the flow
        // collected above.
        EventBus.profileUpdate().observe(viewLifecycleOwner) {
            userCenterVm.reloadProfile()
        }
    }

    private fun checkReadingStage(uc: UserCenterData) {
        // 判断用户已有历史但未设置喜欢领域的情况
        if (uc.hasHistory() && uc.likedFields().isNullOrEmpty()) {
            // Runs on the fragment's lifecycle rather than the view's. The feature flag is read
            // when the fragment is resumed, not when the SUCCESS data arrived.
            lifecycleScope.launchWhenResumed {
                if (FeatureFlags.isEnabled("show_user_edit_function")) {
                    openUserEdit()
                }
            }
        }
    }
    //endregion

    //region UI
    private fun setupViews() {
        // The same flag also makes taps on the user area do nothing in onClick.
        if (FeatureFlags.isVipHidden()) {
            binding.layoutScroll.storyVipLayout.visibility = View.GONE
            binding.layoutScroll.knowledgeVipLayout.visibility = View.GONE
        }
        if (!FeatureFlags.isStatusBarHidden()) {
            // The guideline sits at status bar height plus 15dp in pixels, e.g. a 72px bar at
            // density 3 gives 72 + 45 = 117px.
            ViewUtils.statusBarHeight(requireContext()) { statusBarHeight ->
                binding.ucGuidelineTop.setGuidelineBegin((statusBarHeight + DensityUtils.dp2px(requireContext(), 15f)))
            }
        }
        // The fragment itself is the listener; onClick dispatches on the view id.
        binding.viUserArea.setOnClickListener(this)
        binding.mineIdCopyTv.setOnClickListener(this)
        binding.layoutScroll.storyVipLayout.setOnClickListener(this)
        binding.layoutScroll.knowledgeVipLayout.setOnClickListener(this)
        setupRecyclerView()
    }

    private fun closePage() {
        // Waits until the fragment is at least STARTED, so a close requested from a delayed post
        // or a navigation callback is held until then.
        lifecycleScope.launchWhenStarted {
            switcherVm.requestClose()
        }
    }

    private fun setupRecyclerView() {
        binding.layoutScroll.rvModules.layoutManager = LinearLayoutManager(requireContext())
        binding.layoutScroll.rvModules.adapter = moduleAdapter
        // Nested scrolling is off and item animations are removed, so module list updates from
        // submitList appear without animation.
        binding.layoutScroll.rvModules.isNestedScrollingEnabled = false
        binding.layoutScroll.rvModules.itemAnimator = null
    }

    private fun showBottomAd() {
        if (!FeatureFlags.isEnabled("show_user_center_left_bottom_ad")) return
        // The ad user level comes from the account's ad level converted to Int. The container is
        // shown only when the ad shows and hidden again when it closes.
        AdLoader().container(
            binding.mMineBottomAd
        ).request(
            AdRequest.Builder()
                .userLevel(AccountManager.adLevel().value().toInt())
                .position("hd_minebottom2")
                .build()
        ).owner(this).listener(object : AdListener {
            override fun onAdShow() {
                super.onAdShow()
                binding.mMineBottomAd.visibility = View.VISIBLE
            }

            override fun onAdClose() {
                super.onAdClose()
                binding.mMineBottomAd.visibility = View.GONE
            }

            // Unlike the other callbacks this does not call super; it sends the click event and
            // then opens the ad's path itself.
            override fun onAdClick(path: String) {
                TrackEvent.Builder(requireContext())
                    .event("mine_ad1").
                    build().send()
                RouterHelper.open(requireContext(), path)
            }

            override fun onAdLoad() {
                super.onAdLoad()
            }

            override fun onAdRequest() {
                super.onAdRequest()
            }

            override fun onAdDismiss() {
                super.onAdDismiss()
            }
        }).load()
    }
    //endregion

    private fun openUserEdit() {
        RouterHelper.open(requireContext(), "/mine/user/edit")
    }

    private fun openProfile() {
        RouterHelper.open(requireContext(), "/mine/profile")
        StatsReporter.report(requireContext(), "userinfo")
    }

    /**
     * The profile flag wins over the edit flag. With both off, a logged-in tap does nothing. The
     * edit route also finishes the host activity.
     */
    private fun routeUserArea() {
        when {
            FeatureFlags.isEnabled("show_user_profile") -> openProfile()
            FeatureFlags.isEnabled("show_user_edit_function") -> {
                openUserEdit()
                requireActivity().finish()
            }
        }
    }

    //region 用户信息
    private fun bindUserHeader(uc: UserCenterData?) {
        // When logged in, null or invalid data returns early and leaves whatever the header showed
        // before.
        if (AccountManager.isLogin()) {
            val userEnable = uc?.takeIf { it.isValid() } ?: return
            IconLoader
                .loadUrl(userEnable.avatar())
                .resize(
                    binding.mAvatar.measuredWidth,
                    binding.mAvatar.measuredHeight
                )
                .placeholder(R.drawable.iv_default_header)
                .into(binding.mAvatar)
            // 头饰
            val headWearUrl = userEnable.headWear()
            // Clearing the bitmap when there is no head wear keeps an image from an earlier
            // binding from staying visible.
            if (headWearUrl != null) {
                IconLoader
                    .loadUrl(headWearUrl)
                    .resize(binding.ivHeadWear.measuredWidth, binding.ivHeadWear.measuredHeight)
                    .into(binding.ivHeadWear)
            } else {
                binding.ivHeadWear.setImageBitmap(null)
            }
            // 用户名
            binding.mUserName.text = uc.nickname()
            // ID
            binding.mUserId.text = String.format(getString(R.string.mine_user_id), uc.userId())
            //是否VIP
            binding.ivUserStoryVip.isSelected = uc.isStoryVip()
            binding.ivUserKnowledgeVip.isSelected = uc.isKnowledgeVip()
            // The login and logged-out view groups are always toggled as a pair.
            binding.mGroupLogin.visibility = View.VISIBLE
            binding.mGroupUnLogin.visibility = View.GONE
        } else {
            // 默认头像
            IconLoader.loadRes(R.drawable.iv_default_header)
                .border(2, Color.parseColor("#C0C0CC"))
                .into(binding.mAvatar)
            // 没有头饰
            binding.ivHeadWear.setImageBitmap(null)
            binding.mGroupLogin.visibility = View.GONE
            binding.mGroupUnLogin.visibility = View.VISIBLE
        }
    }

    private fun bindUserState(uc: UserCenterData) {
        // One background view carries two independent states: selected for story VIP and enabled
        // for knowledge VIP.
        binding.mUserVipBg.isSelected = uc.isStoryVip()
        binding.mUserVipBg.isEnabled = uc.isKnowledgeVip()
        // The story card fills the bottom layout and the knowledge card fills the top one.
        bindVipBottom(uc.storyVipCard())
        bindVipTop(uc.knowledgeVipCard())
    }

    private fun bindVipTop(vip: VipCard?) {
        // A null card blanks the texts and sets a null tag, so a later tap sends a null pay
        // position and an empty price.
        binding.layoutScroll.tvKnowledgeVipTitle.text = vip?.title() ?: ""
        binding.layoutScroll.tvKnowledgeVipSubtitle.text = vip?.subtitle() ?: ""
        binding.layoutScroll.tvKnowledgeVipPrice.text = vip?.price() ?: ""
        // onKnowledgeVipClick reads this tag back as the pay position.
        binding.layoutScroll.knowledgeVipLayout.tag = vip?.payPosition()
    }

    private fun bindVipBottom(vip: VipCard?) {
        binding.layoutScroll.tvStoryVipTitle.text = vip?.title() ?: ""
        binding.layoutScroll.tvStoryVipSubtitle.text = vip?.subtitle() ?: ""
        binding.layoutScroll.tvStoryVipPrice.text = vip?.price() ?: ""
        // onStoryVipClick reads this tag back as the pay position.
        binding.layoutScroll.storyVipLayout.tag = vip?.payPosition()
    }
    //endregion

    private fun refreshUi(uc: UserCenterData) {
        // Header, cards, modules and chart are rebound on every call, so this must cope with
        // repeated data.
        bindUserHeader(uc)
        bindUserState(uc)
        submitModules(uc)
        updateHistoryChart()
    }

    private fun submitModules(uc: UserCenterData) {
        moduleAdapter.submitList(uc.modules())
    }

    private fun updateHistoryChart() {
        // The chart needs both a play record and the feature flag.
        val show = AccountManager.hasPlayRecord() && FeatureFlags.isEnabled("show_user_history_chart")
        if (show) {
            binding.layoutScroll.flPlayHistory.visibility = View.VISIBLE
            val tag = "frg_play_history_by_week"
            // If a fragment with this tag is already attached, nothing is committed again, so
            // repeated refreshes keep the existing chart.
            if (childFragmentManager.findFragmentByTag(tag) != null) {
                return
            }
            val trans = childFragmentManager.beginTransaction()
            trans.replace(
                binding.layoutScroll.flPlayHistory.id,
                PlayHistoryByWeekFragment(),
                tag
            ).commit()
        } else {
            binding.layoutScroll.flPlayHistory.visibility = View.GONE
            // When hidden, any existing chart fragment is removed as well as its container being
            // hidden.
            childFragmentManager.findFragmentByTag("frg_play_history_by_week")?.let { fg ->
                childFragmentManager.beginTransaction().remove(fg).commit()
            }
        }

    }

    // 点击事件
    override fun onClick(v: View) {
        when (v.id) {
            R.id.viUserArea -> {
                if (!FeatureFlags.isVipHidden()) {
                    // Logged-out users go to login, and the page closes only when that route
                    // reports arrival.
                    if (!AccountManager.isLogin()) {
                        RouterHelper.build("/mine/login")
                            .withString("loginAction", "login")
                            .navigation(
                                requireContext(),
                                object : NavCallback() {
                                    override fun onArrival(postcard: Postcard) {
                                        closePage()
                                    }
                                }
                            )
                        TrackEvent.Builder(requireContext())
                            .event("mine_dl")
                            .build()
                            .send()
                    } else {
                        routeUserArea()
                    }
                }
            }

            R.id.storyVipLayout -> {
                this.onStoryVipClick(v)
                // The close is posted 300 ms after the payment call was issued.
                binding.root.postDelayed({ closePage() }, 300)
            }

            R.id.knowledgeVipLayout -> {
                this.onKnowledgeVipClick(v)
                binding.root.postDelayed({ closePage() }, 300)
            }

            R.id.mineIdCopyTv -> {
                val clipManager = requireContext().getSystemService(
                    Context.CLIPBOARD_SERVICE
                ) as ClipboardManager
                // Copies the id from AccountManager, not the one shown from the user-center data.
                val clipData = ClipData.newPlainText("account", AccountManager.userId())
                clipManager.setPrimaryClip(clipData)
                ToastUtil.showText(requireContext(), getString(R.string.mine_seldatra_id_copy))
            }
        }
    }

    // 购买知识会员
    private fun onKnowledgeVipClick(v: View) {
        // Tracking state: 4 logged out, 1 knowledge VIP, 0 otherwise.
        val state = if (!AccountManager.isLogin()) "4" else if (AccountManager.isKnowledgeVip()) "1" else "0"
        TrackEvent.Builder(requireContext())
            .event("mine_vipcard2")
            .build()
            .param("state_id", state)
            .send()
        // Without an order service a "not supported" toast is shown and no order is placed.
        RouterHelper.findService(IOrderService::class.java)?.let {
            val source = "p_knv_buy_vip"
            val channelType = "K"
            // The price is read back from the text bound in bindVipTop, so it is empty if the card
            // was null.
            val price = binding.layoutScroll.tvKnowledgeVipPrice.text.toString()
            val ext = OrderExtra(
                source,
                orderType = channelType,
                price = price,
                pageCode = if (AccountManager.isKnowledgeVip()) "renewal" else "account",
            )
            val position = v.tag as? String
            it.payOrder(requireContext(), position, ext, false)
        } ?: let {
            ToastUtil.show(requireContext(), R.string.cmm_not_support)
        }
    }

    // 购买故事会员
    private fun onStoryVipClick(v: View) {
        StatsReporter.report(requireContext(), "vippay")
        // Tracking state: 4 logged out. For a story VIP it is 3 when super VIP, checked before
        // trial, which gives 2, and 1 otherwise. A non-VIP gives 0.
        val state = when {
            !AccountManager.isLogin() -> {
                "4"
            }

            AccountManager.isStoryVip() -> {
                when {
                    AccountManager.isSuperVip() -> {
                        "3"
                    }

                    AccountManager.isTrialVip() -> {
                        "2"
                    }

                    else -> {
                        "1"
                    }
                }
            }

            else -> {
                "0"
            }
        }
        // The same state is sent under both the stateid and state_id keys.
        TrackEvent.Builder(requireContext())
            .event("mine_vipcard")
            .build()
            .param("stateid", state)
            .param("state_id", state)
            .send()
        RouterHelper.findService(IOrderService::class.java)?.let {
            val source = "p_sto_buy_vip"
            val price = binding.layoutScroll.tvStoryVipPrice.text.toString()
            it.payOrder(
                requireContext(),
                (v.tag as? String),
                OrderExtra(
                    source,
                    price = price,
                    pageCode = if(AccountManager.isStoryVip()) "renewal" else "account"
                ),
                show = false
            )
        } ?: let {
            ToastUtil.show(requireContext(), R.string.cmm_not_support)
        }
    }

    //region 生命周期
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the fragment manager attaches the returned root.
        binding = MineFragmentUserCenterLayoutBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        //埋点
        val isVip = if (!AccountManager.isLogin()) {
            "4"
        } else {
            // Page state here: 3 both VIPs, 1 story only, 2 knowledge only, 0 neither, 4 logged
            // out. Code 3 means something different from the story card's state.
            if (AccountManager.isKnowledgeVip() && AccountManager.isStoryVip()) {
                "3"
            } else if (AccountManager.isStoryVip()) {
                "1"
            } else if (AccountManager.isKnowledgeVip()) {
                "2"
            } else "0"
        }
        TrackEvent.Builder(requireContext())
            .event("minepage")
            .build()
            .param("is_vip", isVip)
            .send()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collectors and observers are registered before the views are set up; both run before any
        // emission can be handled on the main thread.
        initViewModel()
        setupViews()
    }
    //endregion
}
