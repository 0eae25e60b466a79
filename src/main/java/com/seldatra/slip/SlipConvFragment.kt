/*
 * Shows one slip conversation: a paged list of slips under a tips row, a header with the other
 * user's avatar and name, an input for sending, and a "more" menu for reporting or blocking that
 * user. onViewCreated builds the views, reads conv_id or conv_uid from the arguments, creates a
 * ConvVM, and either loads config or, when a retained VM already has its flows, attaches the
 * collectors directly. The first error-free uiState with firstLoadInfo calls observeFlows.
 * observeFlows collects the conversation data, paging data, edit settings and load state for the
 * current view lifecycle. The conversation collector stores convData on the VM, and the menu and
 * black-state checks read it from there, so those actions report a parameter error until it
 * arrives. Posted and asynchronous callbacks recheck binding or isViewAlive because they can
 * outlive the view.
 */
package com.seldatra.slip

import app.account.AccountManager
import com.seldatra.slip.model.ConvData
import com.seldatra.slip.model.SlipItem
import event.EventBus
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.seldatra.android.common.utils.ViewUtils
import com.seldatra.ilisten.base.utils.ActivityUtils
import com.seldatra.ilisten.base.utils.DialogUtils
import com.seldatra.ilisten.base.utils.ImageLoader
import com.seldatra.ilisten.base.utils.SoftInputHelper
import com.seldatra.ilisten.base.utils.StringUtils
import com.seldatra.ilisten.base.utils.ToastHelper
import com.seldatra.ilisten.content.ui.dialog.MoreActionDialog
import com.seldatra.slip.adapter.SlipPagingAdapter
import com.seldatra.slip.adapter.TipsAdapter
import com.seldatra.slip.databinding.SlipFrgConvBinding
import com.seldatra.slip.view.SlipEditView
import com.seldatra.slip.vm.ConvVM
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import router.RouterHelper

class SlipConvFragment : Fragment(), SoftInputHelper.SoftInputListener {
    /**
     * Non-null only between onCreateView and onDestroyView; posted and asynchronous code reads it
     * through a null check rather than requireBinding.
     */
    private var binding: SlipFrgConvBinding? = null
    /**
     * Left unset when both arguments are missing, so onResume, the refresh listener and the menu
     * each check isInitialized before using it.
     */
    private lateinit var vm: ConvVM
    private lateinit var adapter: SlipPagingAdapter
    private lateinit var tipsAdapter: TipsAdapter
    private var keyboardHelper: SoftInputHelper? = null
    /**
     * True until the list reports any scroll with a nonzero dy; nothing sets it back, so after
     * that, settled loads no longer set the tips text or jump to the bottom.
     */
    private var autoScroll = true
    /**
     * The first onResume after the VM exists skips refreshBlackState; only later resumes, such as
     * returning from a routed screen, re-check the black state.
     */
    private var firstResume = true
    /**
     * The view lifecycle whose collectors observeFlows started, since every later uiState keeps
     * firstLoadInfo set.
     */
    private var flowsOwner: LifecycleOwner? = null
    // <editor-fold defaultstate="collapsed" desc="Life cycle">

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = SlipFrgConvBinding.inflate(inflater)
        return this.binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The helper was built on this view's root; releasing and clearing it lets the next view
        // get its own helper in setupViews.
        this.keyboardHelper?.release()
        this.keyboardHelper = null

        this.binding = null
    }

    override fun onResume() {
        super.onResume()

        // No VM means the arguments were invalid and only the error was shown, so there is nothing
        // to resume.
        if (!this::vm.isInitialized) return
        this.vm.onResume()

        if (this.firstResume) {
            this.firstResume = false
            return
        }
        this.refreshBlackState()
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Logic for onCreate()">

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views:
        this.setupViews()

        // Args:
        val convId: String? = arguments?.getString("conv_id")
        val convUid: String? = arguments?.getString("conv_uid")
        // Either id is enough; with both null or empty the VM is never created and the screen
        // stays on the error.
        if (convId.isNullOrEmpty() && convUid.isNullOrEmpty()) {
            val errMsg = getString(R.string.cmm_wrong_param)
            this.showError(errMsg)
            return
        }

        // VM:
        this.initVm(convId ?: "", convUid ?: "")
        // A fresh start always loads config, and the resulting uiState reaches observeFlows
        // through the collector launched in initVm.
        if (savedInstanceState == null) {
            this.vm.loadConfig()
            return
        }
        // On restore, ViewModelProvider can return the VM kept across the configuration change; if
        // its flows already exist, collectors attach at once, otherwise a new VM loads config
        // again.
        if (this.vm.isFlowReady()) {
            this.observeFlows()
        } else {
            this.vm.loadConfig()
        }
    }

    private fun setupViews() {
        // Soft keyboard listener
        this.keyboardHelper = SoftInputHelper(requireBinding().root).apply {
            addListener(this@SlipConvFragment)
        }
        this.setupToolbar()
        // 下拉刷新：当前为加载数据
        this.requireBinding().srl.setOnRefreshListener { layout ->
            // Without a VM (both ids missing) there is nothing to load, so the pull ends at once.
            if (this::vm.isInitialized) this.vm.loadSlip() else layout.finishRefresh()
        }

        // 列表
        this.requireBinding().rcvList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator?.apply {
                addDuration = 0
                changeDuration = 0
                moveDuration = 0
                removeDuration = 0
                (this as SimpleItemAnimator).supportsChangeAnimations = false
            }
            // With the animator removed, list changes are applied without item animations.
            itemAnimator = null

            // Tapping a slip opens the sender's profile; context is null-checked because the
            // fragment may already be detached.
            this@SlipConvFragment.adapter = SlipPagingAdapter(object : SlipPagingAdapter.ItemListener {
                override fun onItemSelected(vo: SlipItem) {
                    this@SlipConvFragment.context?.let {
                        RouterHelper.build("/mine/profile")
                            .withString("user_id", vo.sender.id)
                            .navigation(it)
                    }
                }
            })
            tipsAdapter = TipsAdapter();
            // Tips come first, so the tips row sits above the slips and the last adapter position
            // belongs to the paging adapter whenever it holds items.
            adapter = ConcatAdapter(tipsAdapter, this@SlipConvFragment.adapter)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Layout passes report dy as 0, so only real scrolls clear autoScroll.
                    if (autoScroll && dy != 0) {
                        autoScroll = false
                    }
                }
            })
        }
    }

    private fun setupToolbar() {
        // StatusBar:
        ViewUtils.setVisible(
            this.requireBinding().spcTop,
            Build.VERSION.SDK_INT > Build.VERSION_CODES.Q
        )
        this.requireBinding().toolbar.setPadding(0, 0, 0, 0)
        checkToolbarLayout()
        // ActionBar:
        this.requireBinding().toolbar.let {
            // Plain menu items arrive here directly; actionMore also reaches this method through
            // the icon's click listener set in setToolbarIcon.
            it.setOnMenuItemClickListener(::onMenuItemSelected)
        }
    }

    private fun checkToolbarLayout() {
        val toolbar = this.requireBinding().toolbar
        // wait for the toolbar menu to be laid out
        toolbar.post {
            val binding = this.binding ?: return@post
            if (!isViewAlive) return@post
            if (binding.toolbar !== toolbar || binding.toolbar.height <= 0) return@post
            this.setToolbarIcon(binding, R.id.actionMore, R.drawable.slip_vct_ic_more)
        }
    }

    private fun setToolbarIcon(binding: SlipFrgConvBinding, menuId: Int, iconRes: Int) {
        val menuItem = binding.toolbar.menu.findItem(menuId) ?: return
        val actionView: View = menuItem.actionView ?: return
        // Each lookup returns quietly when the menu item, its action view or the ivAction image is
        // absent.
        val iconView = actionView.findViewById<AppCompatImageView>(R.id.ivAction) ?: return
        iconView.setImageResource(iconRes)
        // Clicks on a custom action view do not pass through the toolbar's menu listener, so they
        // are forwarded to onMenuItemSelected here.
        iconView.setOnClickListener { onMenuItemSelected(menuItem) }
    }

    /**
     * Checked by every dialog, coroutine and posted path before it touches views, the view's scope
     * or the activity.
     */
    private val isViewAlive: Boolean
        get() = this.binding != null && isAdded && !isDetached && !isRemoving && context != null
                && ActivityUtils.isAlive(activity)

    private fun initVm(convId: String, convUid: String) {
        // Stored in this fragment's ViewModelStore, so a recreated view gets the same ConvVM; once
        // one exists, the factory and its ids are not used again.
        this.vm = ConvVM.Factory(AccountManager.currentUserId(), convId, convUid).let {
            ViewModelProvider(this, it)[ConvVM::class.java]
        }

        this.viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle collects only while the view lifecycle is at least STARTED and
            // starts collecting again on each return to that state.
            this@SlipConvFragment.vm.uiState.flowWithLifecycle(this@SlipConvFragment.viewLifecycleOwner.lifecycle)
                .collect { uiState ->
                    if (uiState.errCodeInfo == 0) {
                        // Only error-free states reach observeFlows; its guard turns repeated
                        // calls for the same view into no-ops.
                        if (uiState.firstLoadInfo) {
                            this@SlipConvFragment.observeFlows()
                        }
                    }
                    // An error shows its message, or the network-failed text when there is none,
                    // and skips the hasMoreSlips handling for that state.
                    if (uiState.errCodeInfo != 0) {
                        val errMsg =
                            uiState.errMsgInfo ?: getString(R.string.cmm_network_failed)
                        this@SlipConvFragment.showError(errMsg)
                        return@collect
                    }

                    // With no more slips to load, the running pull is finished and pull-to-refresh
                    // is turned off for this view.
                    if (!uiState.hasMoreSlips) {
                        val binding = this@SlipConvFragment.binding ?: return@collect
                        binding.srl.finishRefresh()
                        binding.srl.setEnableRefresh(false)
                    }
                }
        }

        // 发送私聊消息
        EventBus.newSlipEvent()
            .observe(this@SlipConvFragment.viewLifecycleOwner) {
                // Slips pushed through the event bus are handed to the VM only while this view's
                // lifecycle is observing.
                this@SlipConvFragment.vm.onNewSlipsReceived(it.data)
            }
    }

    private fun observeFlows() {
        // Guarded so a call before the VM has its flows, or a second call for this view, does
        // nothing.
        if (!this.vm.isFlowReady() || this.flowsOwner === this.viewLifecycleOwner) return
        // Because the key is the view lifecycle, a recreated view gets a new owner and its own
        // collectors, while one view never gets two sets.
        this.flowsOwner = this.viewLifecycleOwner
        // conv_base_data
        this.viewLifecycleOwner.lifecycleScope.launch {
            this@SlipConvFragment.vm.flowConv.flowWithLifecycle(this@SlipConvFragment.viewLifecycleOwner.lifecycle)
                .collect {
                    // Null emissions are skipped; a value is bound to the header, stored as
                    // vm.convData for the menu and refreshBlackState, and used to prefetch that
                    // user's black state.
                    val convData = it ?: return@collect
                    this@SlipConvFragment.bindUserInfo(convData)
                    this@SlipConvFragment.vm.convData = convData
                    this@SlipConvFragment.vm.prefetchUserBlackState(convData.user.userId)
                }
        }

        // paging_slips
        this@SlipConvFragment.viewLifecycleOwner.lifecycleScope.launch {
            this@SlipConvFragment.vm.pagingSlipList.flowWithLifecycle(this@SlipConvFragment.viewLifecycleOwner.lifecycle)
                .collect {
                    val pagingData = it
                    // Each PagingData goes to the paging adapter, whose loadStateFlow is watched
                    // by the last collector below.
                    this@SlipConvFragment.adapter.submitData(pagingData)
                }
        }

        // slip_settings
        this@SlipConvFragment.viewLifecycleOwner.lifecycleScope.launch {
            this@SlipConvFragment.vm.flowConfig.flowWithLifecycle(this@SlipConvFragment.viewLifecycleOwner.lifecycle)
                .collect {
                    val settings = it
                    val binding = this@SlipConvFragment.binding ?: return@collect
                    // The edit view is set up again on each settings emission with this view's
                    // scope; sending goes through sendSlip and the assets action through the
                    // router.
                    binding.slipEdit.setup(
                        this@SlipConvFragment.viewLifecycleOwner.lifecycleScope,
                        settings,
                        object : SlipEditView.SlipEditListener {
                            override fun onOpenAssets() {
                                this@SlipConvFragment.context?.let { ctx ->
                                    RouterHelper.navigate(ctx, "/user/assets/slip")
                                }
                            }

                            override fun send(slip: String) {
                                this@SlipConvFragment.sendSlip(slip)
                            }
                        }
                    )
                }
        }

        // paging_load_state
        this@SlipConvFragment.viewLifecycleOwner.lifecycleScope.launch {
            this@SlipConvFragment.adapter.loadStateFlow.flowWithLifecycle(this@SlipConvFragment.viewLifecycleOwner.lifecycle)
                .collect { loadState ->
                    // 下拉刷新
                    if (loadState.refresh is LoadState.NotLoading) {
                        val binding = this@SlipConvFragment.binding ?: return@collect
                        binding.srl.finishRefresh()
                        if (this@SlipConvFragment.autoScroll) {
                            this@SlipConvFragment.tipsAdapter.text = getString(R.string.slip_tips_send);
                            this@SlipConvFragment.scrollToBottom()
                        }
                    }
                }
        }


    }

    private fun onMenuItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.actionMore) {
            // convData is empty until flowConv emits, and vm is unset when both arguments were
            // missing, so "more" before then shows a parameter error.
            val userId = if (this::vm.isInitialized) this.vm.convData?.user?.userId.orEmpty() else ""
            if (userId.isEmpty()) {
                val errMsg = this.getString(R.string.cmm_wrong_param)
                this.showError(errMsg)
                return true
            }
            this.showMoreActionByUserId(userId)
        } else {
            // Every item other than actionMore takes the back path: finish the activity when the
            // back stack is empty, otherwise pop one entry.
            if (parentFragmentManager.backStackEntryCount == 0) {
                activity?.finish()
            } else {
                parentFragmentManager.popBackStack()
            }
        }
        // Returning true marks the click as handled on both branches, including the error case.
        return true
    }

    private fun refreshBlackState() {
        // Needs an initialized vm, which onResume checks before calling; the flow is collected
        // only for its effect on the VM, and no result is read here.
        val userId = this.vm.convData?.user?.userId.orEmpty()
        if (userId.isEmpty() || !this.isViewAlive) return
        viewLifecycleOwner.lifecycleScope.launch {
            vm.checkUserBlackState(userId).collect()
        }
    }

    private fun bindUserInfo(info: ConvData) {
        val binding = binding ?: return
        // Avatar:
        val avatarUrl = StringUtils.formatImageUrl(info.user.avatar, 10)
        ImageLoader.load(binding.ivAvatar, avatarUrl)

        // Pendant:
        val headWearUrl = StringUtils.formatImageUrl(info.user.headWear, 10)
        ImageLoader.load(binding.ivHeadWear, headWearUrl)

        // userName:
        binding.txtTitle.text = info.user.userName
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Logic for UI Event">

    override fun onSoftInputHidden() {
        // Skipped once the view or host is gone; otherwise the host activity is told that window
        // focus is back.
        if (!this.isViewAlive) return
        // Re-dispatch window focus to the host activity
        this.activity?.onWindowFocusChanged(true)
    }

    /**
     * 以“新消息”的方式滚动到底部
     * @param delayed 等待UI响应的时间
     */
    private fun scrollToBottom(delayed: Long = 0L) {
        // The current list is captured so the posted block can tell whether the view was recreated
        // during the delay.
        val listView = this.binding?.rcvList ?: return
        listView.postDelayed(Runnable {
            val binding = this.binding ?: return@Runnable
            if (binding.rcvList !== listView) return@Runnable
            val lm = listView.layoutManager as? LinearLayoutManager ?: return@Runnable
            // Counts rows of both adapters; for example, one tips row and 20 slips give itemCount
            // 21 and lastPos 20, the last slip.
            val lastPos = (listView.adapter?.itemCount ?: 0) - 1
            // 简单滚动到 Bottom
            lm.scrollToPositionWithOffset(lastPos, 0)
        }, delayed)
    }

    private fun showMoreActionByUserId(userId: String) {
        if (!this.isViewAlive) return
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission opens the dialog; a failed check falls back to vm.isUserBlack instead
            // of aborting.
            vm.checkUserBlackState(userId).collect { result ->
                val inBlackList = if (result.isSuccess()) {
                    result.data == true
                } else {
                    vm.isUserBlack(userId)
                }
                showMoreActionDialog(userId, inBlackList)
            }
        }
    }

    private fun showMoreActionDialog(userId: String, inBlackList: Boolean) {
        if (!this.isViewAlive) return
        val activity = this.activity ?: return
        // Offers action 6, handled below by opening the report route, and the block toggle, whose
        // item is built here from inBlackList.
        MoreActionDialog(
            activity,
            null,
            intArrayOf(
                6,
                EXT_ACTION_BLOCK
            ),
            "slipConv",
            object : MoreActionDialog.ActionListener {
                override fun createActionItem(actionId: Int): MoreActionDialog.ActionItem? {
                    if (actionId == EXT_ACTION_BLOCK) {
                        return buildBlockAction(inBlackList)
                    }
                    // Other ids, including 6, get the dialog's default item.
                    return super.createActionItem(actionId)
                }

                override fun onActionSelected(actionId: Int) {
                    // The dialog can outlive the view, so selections made after the view is gone
                    // do nothing.
                    if (!isViewAlive) return
                    when (actionId) {
                        6 -> {
                            context?.let { ctx ->
                                RouterHelper.build("/report/submit")
                                    .withString("content_id", userId)
                                    .withInt("report_kind", 3)
                                    .navigation(ctx)
                            }
                        }

                        EXT_ACTION_BLOCK -> {
                            // inBlackList is the state captured when the dialog opened; the
                            // confirm requests the opposite.
                            showBlockConfirm(userId, inBlackList)
                        }
                    }
                }
            }
        ).show()
    }

    private fun sendSlip(slip: String) {
        if (!this.isViewAlive) return
        viewLifecycleOwner.lifecycleScope.launch {
            this@SlipConvFragment.vm.sendSlip(slip).collect { event ->
                if (event.isSuccess()) {
                    // The 120 ms delay gives the list time to take the new slip before jumping to
                    // the bottom; the input is cleared only on success, so text that failed to
                    // send stays in place.
                    this@SlipConvFragment.scrollToBottom(120L)
                    this@SlipConvFragment.binding?.slipEdit?.clearText()
                } else {
                    val errMsg = event.message ?: getString(R.string.cmm_network_failed)
                    this@SlipConvFragment.showError(errMsg)
                }
            }
        }
    }

    fun showError(msg: String) {
        // Does nothing without a view, so errors raised after onDestroyView are dropped.
        this.binding?.root?.let {
            ToastHelper.show(it, msg, 128f, Gravity.END)
        }
    }

    private fun showBlockConfirm(userId: String, inBlackList: Boolean) {
        if (!this.isViewAlive) return
        val context = context ?: return
        // Captured now because viewLifecycleOwner throws once the view is destroyed; the confirm
        // then launches in the scope of the view that opened the dialog.
        val owner = viewLifecycleOwner
        val message = if (inBlackList) {
            getString(com.seldatra.ilisten.content.R.string.ctt_user_black_cancel_tips)
        } else {
            getString(com.seldatra.ilisten.content.R.string.ctt_user_black_add_tips)
        }
        DialogUtils.resize(
            DialogUtils.show(
                AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(com.seldatra.ilisten.base.R.string.cmm_confirm) { _, _ ->
                        if (!isViewAlive) return@setPositiveButton
                        owner.lifecycleScope.launch {
                            // Requests the opposite of the shown state; on success a toast appears
                            // only when the result carries a message, and failures fall back to
                            // the network-failed text.
                            vm.setUserBlack(userId, !inBlackList).collect { result ->
                                val toast = if (result.isSuccess()) {
                                    result.message ?: return@collect
                                } else {
                                    result.message ?: getString(com.seldatra.ilisten.base.R.string.cmm_network_failed)
                                }
                                showError(toast)
                            }
                        }
                    }
                    .setNegativeButton(com.seldatra.ilisten.base.R.string.cmm_cancel, null)
            ),
            320f
        )
    }

    private fun buildBlockAction(inBlackList: Boolean): MoreActionDialog.ActionItem {
        val title: String
        val icon: Int
        // Blocked users get the cancel title and done icon, others get the add title and plain
        // icon; both keep EXT_ACTION_BLOCK as the id so onActionSelected recognises the item.
        if (inBlackList) {
            title = getString(com.seldatra.ilisten.content.R.string.ctt_user_black_cancel)
            icon = com.seldatra.ilisten.content.R.drawable.ctt_ic_block_done
        } else {
            title = getString(com.seldatra.ilisten.content.R.string.ctt_user_black_add)
            icon = com.seldatra.ilisten.content.R.drawable.ctt_ic_block
        }
        return MoreActionDialog.ActionItem(title, icon, EXT_ACTION_BLOCK)
    }

    private fun requireBinding(): SlipFrgConvBinding {
        // Throws outside the onCreateView to onDestroyView span; only setup code run from
        // onViewCreated uses it.
        return this.binding!!
    }

    companion object {
        /**
         * Must differ from 6, the other action id passed to the dialog, because both
         * createActionItem and onActionSelected match on id.
         */
        private const val EXT_ACTION_BLOCK = 404

        /**
         * @param convId Conversation ID
         * @return SlipConvFragment
         */
        fun newInstanceWithConvId(convId: String): SlipConvFragment {
            // Each factory sets exactly one of the two keys that onViewCreated reads; either key
            // alone passes its check.
            return SlipConvFragment().apply {
                arguments = Bundle().apply {
                    putString("conv_id", convId)
                }
            }
        }

        /**
         * @param convUserId User ID
         * @return SlipConvFragment
         */
        fun newInstanceWithConvUid(convUserId: String): SlipConvFragment {
            return SlipConvFragment().apply {
                arguments = Bundle().apply {
                    putString("conv_uid", convUserId)
                }
            }
        }
    }

    // </editor-fold>
}
