/*
 * Shows a purchase panel for one comic chapter, driven by ComicBuyVM's state flow. The fragment
 * reads the comic and chapter ids from its arguments and hands them to the view model. It then
 * redraws itself as the state moves through loading, success and failure. A coin/ticket radio
 * group routes through bindBuyType, which fills the price views and stores the chosen BuyType in
 * the view model. The buy views then start a purchase, open recharge or open login. Results come
 * back through handleBuyResult or the state flow. They are reported to a BuyPanelListener that the
 * host context must implement, with purchased, firstLoad and rechargePending carrying state
 * between these callbacks.
 */
package com.seldatra.comic

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.comic.R
import com.seldatra.comic.databinding.ComicBuyPanelFragmentBinding
import com.seldatra.comic.databinding.ComicBuyTipsBinding
import com.seldatra.comic.databinding.ComicReadItemFailedBinding
import com.seldatra.comic.vm.ComicBuyVM
import com.seldatra.comic.vm.ComicSettingVM
import com.seldatra.comic.vo.BuyInfo
import com.seldatra.comic.vo.BuyResultChecks
import com.seldatra.comic.vo.BuyType
import com.seldatra.comic.vo.TicketInfo
import app.common.util.DeviceUtils
import com.seldatra.ilisten.base.utils.ImageLoader
import com.seldatra.ilisten.base.utils.SpanTextBuilder
import com.seldatra.ilisten.base.utils.StringUtils
import com.seldatra.ilisten.content.ui.dialog.BaseBindingDialog
import app.account.AccountManager
import event.EventBus
import app.repository.Resource
import money.MoneyFormat as PriceFormatter
import router.RouterHelper
import pay.PayEvent
import kotlinx.coroutines.flow.collectLatest

class ComicBuyingFragment : Fragment() {

    /**
     * Set to true by handleBuyFailure for every code except 0, 1001 and 1003, and never reset
     * here. While it is true, isBuyAllowed returns false, so refreshPanelState shows the spinner
     * instead of keeping the panel hidden for auto-buy.
     */
    private var purchased = false

    private var binding: ComicBuyPanelFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Outside that window the non-null
     * assertion throws NullPointerException, so any callback that touches views must run while the
     * view exists.
     */
    private val requireBinding get() = binding!!

    /**
     * Paints the ticket-balance part of txtPrice, and the whole coin price, in bindBuyType. It is
     * lazy, so the color is parsed once on first use.
     */
    private val orangeColor by lazy {
        Color.parseColor("#FFA40A")
    }

    private val grayColor by lazy {
        Color.parseColor("#606066")
    }

    /**
     * Outcome callbacks to the host. onAttach only stores a listener when the attaching Context
     * implements this interface; otherwise every listener?. call here does nothing.
     */
    interface BuyPanelListener {
        fun onCancel()
        fun onReload()
        fun onUnlocked()
        fun onClose()
        fun onPayResult(success: Boolean, code : Int, message: String?)
    }

    /**
     * Scoped to this fragment, while settingViewModel is shared with the activity. That sharing is
     * why the auto-buy switch and selectedFlow padding follow activity-wide settings.
     */
    private val buyViewModel: ComicBuyVM by viewModels()
    private val settingViewModel: ComicSettingVM by activityViewModels()

    private var listener: BuyPanelListener? = null
    /**
     * Stays true until onBuyInfoUpdated handles the first valid BuyInfo, so the auto-buy login
     * check runs only once per fragment.
     */
    private var firstLoad = true
    /**
     * Set by openRecharge before navigating away and consumed once by onResume to refresh.
     * onLoginEvent skips its reload while this is set, so during a recharge only onResume reloads.
     */
    private var rechargePending: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BuyPanelListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ComicBuyPanelFragmentBinding.inflate(inflater)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The tips dialog is closed before the binding is dropped, so no dialog opened from this
        // view stays on screen after the view is gone.
        dismissTips()
        binding = null
    }

    override fun onDetach() {
        // Cleared so that coroutines still running after detach report to nobody.
        listener = null
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        if (rechargePending) {
            rechargePending = false
            buyViewModel.refreshBuyInfo()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //宽度不受父容器限制，
        requireBinding.root.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT

        // initViews must run first: it hides the container and registers ticketLauncher, both of
        // which the data-driven code in initFromArguments relies on.
        initViews()
        initFromArguments()
    }

    private fun dismissTips() {
        tipsDialog?.takeIf {
            it.isShowing
        }?.dismiss()
    }

    private fun initFromArguments() {
        // If either id is missing, no collectors are started and the container stays GONE from
        // initViews. autoLogin falls back to true when the key is absent.
        val comicId = arguments?.getString(COMIC_ID_KEY) ?: return
        val chpId = arguments?.getString(CHAPTER_ID_KEY) ?: return
        val autoLogin = arguments?.getBoolean(AUTO_LOGIN_KEY, true) ?: true

        buyViewModel.setIds(comicId, chpId, autoLogin)

        //监听数据
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Collection only runs while the view is resumed. LOADING redraws the panel frame.
            // SUCCESS with valid data goes to onBuyInfoUpdated, while SUCCESS without valid data
            // and FAILED both go to onLoadError with the state's code. Any other status is
            // ignored.
            buyViewModel.state.collect {
                when (it.status) {
                    Resource.ResourceStatus.LOADING -> {
                        refreshPanelState()
                        return@collect
                    }
                    Resource.ResourceStatus.SUCCESS -> {
                        val info = it.data
                        //数据有效
                        if (info != null && info.isValid()) {
                            onBuyInfoUpdated(info)
                        } else {
                            onLoadError(it.code)
                        }
                    }
                    Resource.ResourceStatus.FAILED -> {
                        onLoadError(it.code)
                    }
                    else -> return@collect
                }
            }
        }

        //自动/自动免密购买
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            settingViewModel.autoBuyFlow.collectLatest {
                // Mirrors the shared setting on the switch. onAutoLoginChecked ignores changes
                // that are not pressed, so this programmatic update does not write the setting
                // back.
                requireBinding.switchAutoBuy.isChecked = it
            }
        }

        //监听登录结果
        EventBus.events().observe(viewLifecycleOwner, ::onLoginEvent)
        // Uses the fragment's lifecycleScope, not the view's, and runs once when started: it
        // auto-buys when isBuyAllowed holds, and otherwise only loads the buy info.
        lifecycleScope.launchWhenStarted {
            if (isBuyAllowed()) {
                buyViewModel.autoBuy()
            } else {
                buyViewModel.loadBuyInfo()
            }
        }

        //监听
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            settingViewModel.selectedFlow.collectLatest {
                // Bottom padding is recomputed from the dimension each time, so emissions don't
                // pile up. For example, a 48px dimension and an emitted 20 give a bottom padding
                // of 68.
                requireBinding.container.setPadding(
                    requireBinding.container.paddingLeft,
                    requireBinding.container.paddingTop,
                    requireBinding.container.paddingRight,
                    requireBinding.container.resources.getDimensionPixelOffset(
                        R.dimen.comic_reading_quick_area_tools_height
                    ) + it
                )
            }
        }
    }

    /**
     * Holds whichever dialog showTips last created, so dismissTips can close it from
     * onDestroyView.
     */
    private var tipsDialog: Dialog? = null
    /**
     * Assigned in initViews; onTicketClicked relies on that having happened before the price text
     * can be clicked.
     */
    private lateinit var ticketLauncher: ActivityResultLauncher<TicketInfo>

    /**
     * Centered tips dialog used on tablets; its close button only dismisses it.
     */
    private class BuyTipsDialog(context: Context, binding: ComicBuyTipsBinding) :
        BaseBindingDialog<ComicBuyTipsBinding>(context, binding) {
        override fun fillDialog(dialog: AlertDialog, binding: ComicBuyTipsBinding) {
            dialog.setContentView(binding.root)
            binding.btnTipsClose.setOnClickListener(::onConfirmClick)
        }

        private fun onConfirmClick(view: View) {
            dismiss()
        }
    }

    //处理登录事件
    private fun onLoginEvent(info: PayEvent) {
        // Only events whose source is the literal "gbb" reload the info, and not while a recharge
        // is pending, since onResume refreshes in that case.
        if ("gbb" == info.source && !rechargePending) {
            buyViewModel.loadBuyInfo()
        }
    }

    private fun initViews() {
        requireBinding.container.visibility = View.GONE
        //蒙层点击
        requireBinding.root.setOnClickListener {
            listener?.onCancel()
        }
        //关闭按钮
        requireBinding.btnClose.setOnClickListener {
            listener?.onClose()
        }

        // The selected tickets are stored as ticket-type buy params on the view model; the panel's
        // texts are not rebound here.
        ticketLauncher = registerForActivityResult(
            ComicTicketListActivity.TicketResultContract()
        ) {
            run {
                val typeParams = BuyType(BuyType.ticket)
                typeParams.setSelectedTickets(it)
                buyViewModel.applyBuyParams(typeParams)
            }
        }
    }

    /**
     * 绑定购买类型的数据
     */
    @SuppressLint("SetTextI18n")
    fun bindBuyType(type: Int) {
        // Has three paths (no data, ticket, coin). Every path ends with
        // applyBuyParams(BuyType(type)), so the view model's chosen type follows the radio choice
        // even when nothing can be shown.
        requireBinding.btnBuy.visibility = View.VISIBLE

        requireBinding.txtPrice.visibility = View.VISIBLE
        val info = buyViewModel.state.value.data
        if (info == null) {
            requireBinding.txtPrice.text = "--"
            requireBinding.btnBuy.text = "--"
            requireBinding.btnBuy.isEnabled = false

            requireBinding.txtBuy.visibility = View.GONE
            requireBinding.txtPrice.setOnClickListener(null)

            buyViewModel.applyBuyParams(BuyType(type))
            return
        }

        if (type == BuyType.ticket) {
            val ticketInfo = info.ticket
            if (ticketInfo == null) {
                requireBinding.txtPrice.text = "--"
                requireBinding.btnBuy.text = "--"
                requireBinding.btnBuy.isEnabled = false

                requireBinding.txtBuy.visibility = View.GONE
                requireBinding.txtPrice.setOnClickListener(null)

                buyViewModel.applyBuyParams(BuyType(type))
                return
            }

            val balance = getString(R.string.comic_buy_balance_ticket, ticketInfo.count)
            // The span ranges assume amount begins with a run as long as balance. For example,
            // with a balance of 8 chars and an amount of 14, chars 0–8 get size 12 and orange, and
            // chars 8–14 get size 10 and gray. An amount shorter than balance would give invalid
            // ranges.
            val amount = getString(R.string.comic_buy_amount_ticket, ticketInfo.count)
            requireBinding.txtPrice.text = SpanTextBuilder.from(amount)
                .size(0, balance.length, 12)
                .size(balance.length, amount.length, 10)
                .color(0, balance.length, orangeColor)
                .color(balance.length, amount.length, grayColor)
                .build()

            val rightDrawable =
                ContextCompat.getDrawable(requireContext(), R.drawable.comic_vct_ic_arr_right)
            // Bounds must be set by hand because setCompoundDrawables, unlike
            // setCompoundDrawablesWithIntrinsicBounds, draws with the drawable's current bounds.
            rightDrawable?.setBounds(
                0,
                0,
                rightDrawable.minimumWidth,
                rightDrawable.minimumHeight
            )
            requireBinding.txtPrice.setCompoundDrawables(
                null,
                null,
                rightDrawable,
                null
            )

            requireBinding.btnBuy.text = ticketInfo.label
            requireBinding.btnBuy.isEnabled = true

            requireBinding.txtBuy.visibility = View.GONE

            // Only ticket mode makes the price clickable, to pick tickets; the other paths clear
            // this listener.
            requireBinding.txtPrice.setOnClickListener {
                onTicketClicked()
            }
            buyViewModel.applyBuyParams(BuyType(type))
            return
        }


        val priceText = getString(R.string.comic_buy_amount_coin, info.coinBalance)
        requireBinding.txtPrice.text = SpanTextBuilder.from(priceText)
            .color(0, priceText.length, orangeColor)
            .build()
        requireBinding.txtPrice.setCompoundDrawables(null, null, null, null)

        //绑定价格
        requireBinding.btnBuy.text = info.price
        requireBinding.btnBuy.isEnabled = true

        //绑定“余额不足”
        requireBinding.txtBuy.text = info.price
        requireBinding.txtBuy.isEnabled = true

        // Exactly one of btnBuy and txtBuy ends up visible and enabled, chosen by whether BuyInfo
        // reports enough balance.
        if (info.isBalanceEnough()) {
            requireBinding.txtPrice.visibility = View.VISIBLE

            requireBinding.btnBuy.visibility = View.VISIBLE
            requireBinding.btnBuy.isEnabled = true

            requireBinding.txtBuy.visibility = View.GONE
            requireBinding.txtBuy.isEnabled = false
        } else {
            requireBinding.txtPrice.visibility = View.GONE

            requireBinding.btnBuy.visibility = View.GONE
            requireBinding.btnBuy.isEnabled = false

            requireBinding.txtBuy.visibility = View.VISIBLE
            requireBinding.txtBuy.isEnabled = true
        }

        requireBinding.txtPrice.setOnClickListener(null)
        buyViewModel.applyBuyParams(BuyType(type))
    }

    private fun onTicketClicked() {
        // Reads the current state data rather than the info that was bound, so a refresh in
        // between is taken into account.
        val info = buyViewModel.state.value.data
        val ticket = info?.ticket
        if (ticket != null) {
            ticketLauncher.launch(ticket)
        } else {
            ToastUtil.show(requireContext(), R.string.cmm_wrong_param)
        }
    }

    /**
     * 展示内容
     */
    fun showContent() {
        requireBinding.loadingView.hide()
        //移除错误视图
        requireBinding.container.removeView(requireBinding.container.findViewById(R.id.failedRoot))
        requireBinding.container.visibility = View.VISIBLE
        requireBinding.content.visibility = View.VISIBLE
    }

    /**
     * 失败视图
     */
    private fun showFailed(code: Int) {
        // Only one failed view is kept. If one already exists, this returns early and that view
        // keeps its original text and retry handler, even for a different code.
        hideLoading()
        hideContentViews()
        requireBinding.container.visibility = View.VISIBLE

        //添加 clFailed
        if (requireBinding.root.findViewById<View>(R.id.failedRoot) != null) {
            return
        }
        val failedView = ComicReadItemFailedBinding.inflate(
            LayoutInflater.from(requireBinding.root.context)
        )
        failedView.root.setBackgroundColor(Color.WHITE)
        // Code -2 selects the login-failed text, and its retry opens login. Any other code retries
        // with refreshBuyInfo.
        failedView.txtFailed.setText(
            if (code == -2) {
                R.string.comic_buy_failed_on_login
            } else {
                R.string.comic_read_page_list_failed
            }
        )
        requireBinding.container.addView(failedView.root)
        // Width and height of 0 with all four parent constraints make the failed view fill the
        // container. The cast requires the container to be a ConstraintLayout.
        failedView.root.layoutParams =
            (failedView.root.layoutParams as ConstraintLayout.LayoutParams).apply {
                this.width = 0
                this.height = 0
                this.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                this.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                this.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                this.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            }

        //绑定失败逻辑
        failedView.clFailedContent.setOnClickListener {
            onFailedRetryClicked(code, it)
        }

        // In auto-buy mode, code -2 opens login right away instead of waiting for a tap.
        if (code == -2 && buyViewModel.isAutoBuy) {
            RouterHelper.openLogin(requireContext())
        }
    }

    private fun onFailedRetryClicked(code: Int, view: View) {
        if (code == -2) {
            RouterHelper.openLogin(requireContext())
        } else {
            buyViewModel.refreshBuyInfo()
        }
    }

    /**
     * 展示加载中
     */
    private fun showLoading() {
        requireBinding.container.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the content's space in the layout while the spinner
        // shows.
        requireBinding.content.visibility = View.INVISIBLE
        requireBinding.loadingView.show()
    }

    /**
     * 展示提示
     */
    private fun showTips(ctx: Context) {
        //是否平板
        if (DeviceUtils.isPad(ctx)) {
            val binding = ComicBuyTipsBinding.inflate(LayoutInflater.from(ctx))
            val tipsDialog = BuyTipsDialog(ctx, binding)
            tipsDialog.show()
            this.tipsDialog = tipsDialog.dialog
        } else {
            val bottomSheetDialog =
                BottomSheetDialog(ctx, com.seldatra.ilisten.base.R.style.AppTheme_BottomSheetDialog)
            val tipsView = ComicBuyTipsBinding.inflate(LayoutInflater.from(ctx))
            tipsView.btnTipsClose.setOnClickListener {
                onTipsDismissClicked(bottomSheetDialog, it)
            }
            bottomSheetDialog.setContentView(tipsView.root)
            this.tipsDialog = bottomSheetDialog
            bottomSheetDialog.show()
        }
    }

    private fun onTipsDismissClicked(dialog: BottomSheetDialog, view: View) {
        dialog.dismiss()
    }

    private fun openRecharge() {
        // Without login, the user is sent to log in and rechargePending stays false, so returning
        // to this fragment does not trigger a refresh.
        if (!AccountManager.isLogin()) {
            RouterHelper.openLogin(requireContext())
            return
        }

        // Set before navigating, so the onResume that follows the return reloads the balance.
        rechargePending = true

        val postcard = RouterHelper.buildPostcard("/order/rchg")
        // Asks the recharge screen for the current orientation. For example, a 2400×1080 screen
        // gives sensor landscape. Equal sides count as portrait.
        val orientation = DensityUtils.getScreenSize(requireContext()).run {
            if (x > y) {
                // 横向
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            } else {
                // 纵向
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            }
        }
        postcard.withInt("orientation", orientation)
            .navigation(requireContext())
    }

    private fun isBuyAllowed(): Boolean {
        // All three must hold: nothing purchased yet, the auto-buy setting on, and a logged-in
        // account.
        return !purchased && settingViewModel.getSetting().autoBuy && AccountManager.isLogin()
    }

    private fun startBuy() {
        if (!AccountManager.isLogin()) {
            RouterHelper.openLogin(requireContext())
            return
        }
        // Each emission's data goes to handleBuyResult. This uses the fragment scope, so it can
        // outlive the current view.
        lifecycleScope.launchWhenStarted {
            buyViewModel.postBuying().collect {
                handleBuyResult(it.data)
            }
        }
    }

    /**
     * Coin purchases check the balance first; when it is short, the user goes to recharge instead.
     */
    fun buyOrRecharge(info: BuyInfo) {
        if (info.isBalanceEnough()) {
            startBuy()
        } else {
            openRecharge()
        }
    }

    /**
     * Ticket purchases skip the balance check.
     */
    fun buyWithoutCheck() {
        startBuy()
    }

    /**
     * Called from onBuyInfoUpdated when success is true. Code 0 reports success and unlocks. Codes
     * 1004 and 1005 mark the chapter purchased, redraw, and report info.success. Codes 1001 and
     * 1003 do nothing. Code -9 marks it purchased and either reloads or redraws. Any other code
     * marks it purchased, redraws, and reports true with an empty message.
     */
    private fun handleBuyFailure(info: BuyInfo) {
        when (info.code) {
            0 -> {
                listener?.onPayResult(true, 0, info.message)
                listener?.onUnlocked()
            }
            1004, 1005 -> {
                purchased = true
                handleErrorResult(info)
                listener?.onPayResult(
                    info.success == true,
                    info.code,
                    info.message
                )
            }
            1001 -> {
            }

            1003 -> {
            }
            -9 -> {
                purchased = true
                //刷新数据
                if (BuyResultChecks.isRefreshRequired(info)) {
                    buyViewModel.loadBuyInfo()
                } else {
                    handleErrorResult(info)
                }
            }
            else -> {
                purchased = true
                //其他错误
                handleErrorResult(info)
                listener?.onPayResult(true, info.code, "")
            }
        }
    }

    fun handleBuyResult(info: BuyInfo?) {
        // Codes 0, 1001 and 1003 are reported as not successful and end here. A null info or null
        // code counts as not handled.
        val handled = info?.code?.let {
            when (it) {
                0 -> {
                    listener?.onPayResult(false, 0, info.message)
                    true
                }
                1001 -> {
                    listener?.onPayResult(false, info.code, info.message)
                    true
                }

                1003 -> {
                    listener?.onPayResult(false, info.code, info.message)
                    true
                }
                else -> {
                    false
                }
            }
        } ?: false

        if (handled) {
            return
        }

        // The panel is redrawn only for info with a non-empty title. The result is always reported
        // afterwards, with code -1 when info is null; for example, a null info gives
        // onPayResult(false, -1, null).
        if (info != null && info.title.isNotEmpty()) {
            bindBuyInfo(info)
            showContent()
        }
        listener?.onPayResult(false, info?.code ?: -1, info?.message)
    }

    private fun handleErrorResult(info: BuyInfo) {
        // Codes 1001 and 1003 leave the view untouched. Code -9 is drawn only when
        // BuyResultChecks.isFailureReportable holds, and every other code is drawn.
        when (info.code) {
            1001 -> {
                return
            }

            1003 -> {
                return
            }
            -9 -> {
                if (!BuyResultChecks.isFailureReportable(info)) {
                    return
                }
                // 其他错误情况的购买信息，正常展示
            }
        }
        bindBuyInfo(info)
        showContent()
    }

    fun hideContentViews() {
        requireBinding.container.visibility = View.GONE
        requireBinding.content.visibility = View.INVISIBLE
    }

    /**
     * Also hides the container, so a caller that wants something visible must show it again.
     */
    fun removeFailedView() {
        //移除错误视图
        requireBinding.container.removeView(requireBinding.container.findViewById(R.id.failedRoot))
        requireBinding.container.visibility = View.GONE
    }

    fun hideLoading() {
        requireBinding.loadingView.hide()
    }

    /**
     * newInstance writes exactly the three keys that initFromArguments reads back.
     */
    companion object {
        val FRAGMENT_TAG = "frgComicBuying"

        val COMIC_ID_KEY = "comic_id"
        val CHAPTER_ID_KEY = "chp_id"
        val AUTO_LOGIN_KEY = "auto_login"

        fun newInstance(
            comicId: String,
            chapterId: String,
            autoLogin: Boolean
        ): ComicBuyingFragment {
            val fragment = ComicBuyingFragment()
            val arguments = Bundle()
            arguments.putString(COMIC_ID_KEY, comicId)
            arguments.putString(CHAPTER_ID_KEY, chapterId)
            arguments.putBoolean(AUTO_LOGIN_KEY, autoLogin)
            fragment.arguments = arguments
            return fragment
        }
    }

    //region 数据绑定
    private fun bindBuyInfo(info: BuyInfo) {
        ImageLoader.load(
            requireBinding.ivCover,
            StringUtils.imageUrl(info.cover, 10),
            com.seldatra.ilisten.base.R.drawable.cmm_shape_bg_default
        )
        requireBinding.txtTitle.text = info.title
        requireBinding.txtSubtitle.text = info.subtitle

        // The listener is attached before the radios are checked below, so a real check change
        // also reaches bindBuyType through onBalanceTypeChanged.
        requireBinding.radioGroup.setOnCheckedChangeListener(::onBalanceTypeChanged)

        requireBinding.radioCoin.text =
            getString(R.string.comic_buy_balance_coin, info.coinBalance)

        val ticketInfo = info.ticket
        if (ticketInfo != null && ticketInfo.isValid()) {
            // Negative counts show as 0; for example, a count of -3 is displayed as 0.
            val tickets = if (ticketInfo.count > 0) ticketInfo.count else 0
            requireBinding.radioTicket.text =
                getString(R.string.comic_buy_balance_ticket, tickets)
            requireBinding.radioTicket.isEnabled = ticketInfo.isValid() && ticketInfo.isUsable()
        } else {
            var ticketText: CharSequence =
                getString(R.string.comic_buy_balance_ticket_invalid)
            // Overlays the first character of the invalid-ticket text with the disabled icon using
            // baseline alignment. This requires that string to be non-empty.
            ContextCompat.getDrawable(requireContext(), R.drawable.comic_vct_ic_disable)
                ?.let { img ->
                    ticketText = SpannableString(ticketText).apply {
                        img.setBounds(0, 0, img.intrinsicWidth, img.intrinsicHeight)
                        setSpan(ImageSpan(img, 1), 0, 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }
            requireBinding.radioTicket.text = ticketText
            requireBinding.radioTicket.isEnabled = false
        }

        // A rebind keeps the ticket choice if one was made; no params or any other type falls back
        // to coin.
        val currentBuyType = buyViewModel.buyParams

        val ticketType = BuyType.ticket
        val coinType = BuyType.coin
        if (currentBuyType != null) {
            if (currentBuyType.type == ticketType) {
                requireBinding.radioTicket.isChecked = true
                bindBuyType(ticketType)
            } else {
                requireBinding.radioCoin.isChecked = true
                bindBuyType(coinType)
            }
        } else {
            requireBinding.radioCoin.isChecked = true
            bindBuyType(coinType)
        }

        // A non-numeric balance shows as 0; for example, "120" becomes 120 and "abc" becomes 0
        // before formatting. The ticket figure here comes from amount, not from count.
        val coinBalance = info.balance.toIntOrNull() ?: 0
        val balance = PriceFormatter.format(coinBalance)
        val tickets = info.ticket?.amount ?: 0
        requireBinding.txtBalance.text = getString(R.string.comic_buy_balance, balance, tickets.toString())

        requireBinding.switchAutoBuy.isChecked = settingViewModel.getSetting().autoBuy

        requireBinding.btnTips.setOnClickListener(::onTipsClicked)
        requireBinding.btnBuy.setOnClickListener(::onBuyButtonClicked)
        requireBinding.txtBuy.setOnClickListener(::onBuyTextClicked)
        // The switch listener is attached after isChecked is set above. onAutoLoginChecked also
        // filters out unpressed changes.
        requireBinding.switchAutoBuy.setOnCheckedChangeListener(::onAutoLoginChecked)
    }

    private fun onTipsClicked(view: View) {
        showTips(view.context)
    }

    private fun onBuyButtonClicked(view: View) {
        onBuyRequested()
    }

    private fun onBuyTextClicked(view: View) {
        onBuyRequested()
    }

    private fun onAutoLoginChecked(buttonView: CompoundButton, isChecked: Boolean) {
        // Only a real touch writes the setting. Programmatic updates from the setting flow, from
        // bindBuyInfo and from the revert below are not pressed, so they stop here.
        if (!buttonView.isPressed) {
            return
        }
        lifecycleScope.launchWhenStarted {
            settingViewModel.changeAutoBuyConfig(isChecked)
                .collect {
                    if (!it.isSuccess()) {
                        // A failed save flips the switch back to its previous state.
                        requireBinding.switchAutoBuy.isChecked = !isChecked
                        return@collect
                    }
                }
        }
    }

    private fun onBalanceTypeChanged(group: RadioGroup, checkedId: Int) {
        bindBuyType(
            if (checkedId == requireBinding.radioTicket.id) BuyType.ticket else BuyType.coin
        )
    }

    private fun onBuyRequested() {
        val info = buyViewModel.state.value.data
        if (info == null) {
            ToastUtil.show(requireContext(), R.string.cmm_wrong_param)
            return
        }

        // Coin goes through the balance check and ticket buys directly. Missing params, or an
        // unknown type, only shows a toast.
        when (buyViewModel.buyParams?.type) {
            BuyType.coin -> {
                buyOrRecharge(info)
            }
            BuyType.ticket -> {
                buyWithoutCheck()
            }
            else -> {
                ToastUtil.show(requireContext(), R.string.cmm_wrong_param)
            }
        }
    }
    //endregion

    //region 事件监听
    private fun onLoadError(code: Int) {
        hideLoading()
        hideContentViews()
        showFailed(code)
    }

    private fun onBuyInfoUpdated(info: BuyInfo) {
        hideLoading()
        // A success of false or null goes to handleErrorResult to show the buy info. Only true
        // goes to handleBuyFailure.
        if (info.success == true) {
            //处理购买结果
            handleBuyFailure(info)
        } else {
            //展示购买信息
            handleErrorResult(info)
        }
        //购买前的处理
        if (firstLoad) {
            firstLoad = false

            //自动免密购买前做登录拦截
            if (buyViewModel.isAutoBuy && !AccountManager.isLogin()) {
                RouterHelper.openLogin(requireContext())
                return
            }
        }
    }
    //endregion

    //region 更新视图
    fun refreshPanelState() {
        //隐藏旧的内容
        hideContentViews()
        //移除失败页面
        removeFailedView()

        //开启自动免密购买
        if (isBuyAllowed()) {
            return
        }

        //展示加载中视图
        showLoading()
    }
    //endregion
}
