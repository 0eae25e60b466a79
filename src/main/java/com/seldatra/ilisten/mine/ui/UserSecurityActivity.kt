/*
 * Drives an account-security screen where a logged-in user binds or changes a mobile number,
 * binds, rebinds or unbinds WeChat, and opens an account-close web page. Security data comes from
 * UserSecurityVM: refreshSecurityInfo runs on every resume, and its result comes back through
 * securityState, which initData collects into the mobile and wechatBindState fields and the views.
 * The WeChat flow runs authorization through IShareService, then checkWechatIsBind, then
 * bindWechat. Any bind or unbind that succeeds calls refreshUserData so the screen redraws. Every
 * click handler first sends logged-out users to login.
 */
package com.seldatra.ilisten.mine.ui

import app.account.AccountManager
import app.repository.Resource.ResourceStatus
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.android.network.BaseHostConfig
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.base.utils.DialogUtils
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.databinding.ActivityUserSecurityLayoutBinding
import com.seldatra.ilisten.mine.databinding.MineUserEditBgSelectorItemsBinding
import com.seldatra.ilisten.mine.viewmodel.UserSecurityVM
import com.seldatra.ilisten.service.IShareService
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import router.RouterHelper
import app.stat.event.EventBuilder
import android.os.Bundle

@Route(path = "/mine/security")
class UserSecurityActivity : BaseActivity() {

    /**
     * Reading binding the first time inflates the layout and calls setContentView, so the screen
     * gets its content only once something touches binding; in onCreate that happens through
     * initUi's first step, setupToolbar.
     */
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityUserSecurityLayoutBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    private val viewModel: UserSecurityVM by viewModels()

    /**
     * Overrides each host getter of BaseHostConfig; the account-close URL is built from this
     * object with buildUrl, and the result is non-null-asserted.
     */
    object EnvConfig : BaseHostConfig() {

        override fun releaseHost(): String {
            return "https://api-host.example"
        }

        override fun devHost(): String {
            return "https://dev.api-host.example"
        }

        override fun testHost2(): String {
            return "https://test2.api-host.example"
        }

        override fun testHost1(): String {
            return "https://test1.api-host.example"
        }

    }

    /**
     * Cached copy of the bound number taken from securityState; blank means no number is bound,
     * and the mobile click handler branches on it.
     */
    private var mobile: String = ""
    /**
     * The starting value is replaced as soon as securityState first emits; only the value 1 is
     * shown as bound.
     */
    private var wechatBindState: Int = 2  // 0: 未绑定， 1： 绑定了

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initUi()
    }

    /**
     * Refreshing on every resume brings in changes made on the bind-mobile screen or the web page
     * after the user comes back.
     */
    override fun onResume() {
        super.onResume()
        refreshUserData()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.mToolbar) // 设置 Toolbar 为 ActionBar
        binding.mToolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun initUi() {
        setupToolbar()
        initWechatBind()
        initChangeMobileClick()
        initData()

        // Logged-in users get the close-account page inside the in-app web view; logged-out users
        // are sent to login.
        binding.mUserCancellation.setOnClickListener {
            EventBuilder(this, "setpage_logoff").send()
            if (AccountManager.isLogin()) {
                val url = EnvConfig.buildUrl(
                    "combine/account/close",
                )!!
                RouterHelper.openWeb(
                    this,
                    getString(R.string.mine_user_cancellation),
                    url
                )
            }else{
                RouterHelper.toLogin(this)
            }
        }
    }

    private fun initWechatBind() {
        binding.mBingWechat.setOnClickListener {
            if (!AccountManager.isLogin()) {
                RouterHelper.toLogin(this)
                return@setOnClickListener
            }
            // Uses the suspend call ensureSecurityInfo, not the cached fields, so the choice rests
            // on security data from the view model even when securityState has not yet emitted. A
            // mobile number is required before WeChat can be bound.
            lifecycleScope.launch {
                val state = viewModel.ensureSecurityInfo()
                if (state.mobile.isBlank()) {
                    showBindMobileFirstDialog()
                } else if (state.bindWechat == 1) {
                    showChangeWechatDialog()
                } else {
                    loadWechatAuthAndCheck(isChangeBind = false)
                }
            }
        }
    }

    /**
     * 微信授权 → 检查是否已绑定其他账号 → 执行绑定
     */
    private fun loadWechatAuthAndCheck(isChangeBind: Boolean) {
        // If no IShareService is found, the safe call skips authorization and the click does
        // nothing.
        val service = RouterHelper.getService(IShareService::class.java)
        service?.authorize(this) { resultCode, resultMsg, data ->
            // 0: 授权成功, -1: 用户取消
            if (resultCode == 0) {
                val unionId = data?.get("unionid")
                // Without a unionid there is nothing to check or bind, so the flow stops here with
                // a toast.
                if (unionId.isNullOrBlank()) {
                    ToastUtil.showRes(this@UserSecurityActivity, R.string.mine_wechat_auth_failed)
                    return@authorize
                }
                lifecycleScope.launch {
                    viewModel.checkWechatIsBind(unionId).collectLatest { resource ->
                        when (resource.status) {
                            ResourceStatus.FAILED -> ToastUtil.show(
                                this@UserSecurityActivity, resource.message
                            )

                            ResourceStatus.SUCCESS -> {
                                val info = resource.data
                                // A null info is treated the same as not bound and goes to the
                                // plain bind branch.
                                if (info != null && info.isBound) {
                                    if (info.isCurrentUser) {
                                        ToastUtil.showRes(
                                            this@UserSecurityActivity,
                                            R.string.mine_user_wechat_already_bind_current
                                        )
                                        return@collectLatest
                                    }
                                    // The account is bound to another user, so binding goes ahead
                                    // with isForced 1 only after the user confirms; the dialog
                                    // names that account.
                                    DialogUtils.show(
                                        AlertDialog.Builder(this@UserSecurityActivity)
                                            .setMessage(
                                                getString(
                                                    R.string.mine_user_wechat_bind_other_confirm, info.accountName
                                                )
                                            ).setNegativeButton(android.R.string.cancel, null)
                                            .setPositiveButton(android.R.string.ok) { _, _ ->
                                                doBindWechat(unionId, 1)
                                            }
                                    )
                                } else {
                                    // Example: an unbound unionid sends 0 on a first bind but 1
                                    // when it comes from the change-WeChat dialog.
                                    doBindWechat(unionId, if (isChangeBind) 1 else 0)
                                }
                            }

                            else -> {}
                        }
                    }
                }
            } else if (resultCode != -1) {
                ToastUtil.show(this@UserSecurityActivity, resultMsg)
            }
        }
    }

    /**
     * Failure codes 1002 and 1003 with isForced 0 show the server message in a dialog, and OK
     * calls this method again with 1. With 1, the same codes only toast, so the prompt appears at
     * most once for each attempt. Statuses other than SUCCESS and FAILED are ignored.
     */
    private fun doBindWechat(unionId: String, isForced: Int) {
        lifecycleScope.launch {
            viewModel.bindWechat(unionId, isForced).collectLatest { resource ->
                when (resource.status) {
                    ResourceStatus.SUCCESS -> {
                        ToastUtil.show(this@UserSecurityActivity, resource.message)
                        refreshUserData()
                    }

                    ResourceStatus.FAILED -> {
                        when (resource.code) {
                            1002, 1003 -> {
                                if (isForced == 0) {
                                    DialogUtils.show(
                                        AlertDialog.Builder(this@UserSecurityActivity)
                                            .setMessage(resource.message)
                                            .setNegativeButton(android.R.string.cancel, null)
                                            .setPositiveButton(android.R.string.ok) { _, _ ->
                                                doBindWechat(unionId, 1)
                                            })
                                } else {
                                    ToastUtil.show(
                                        this@UserSecurityActivity, resource.message
                                    )
                                }
                            }

                            else -> ToastUtil.show(this@UserSecurityActivity, resource.message)
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    private fun initChangeMobileClick() {
        binding.mBingMobile.setOnClickListener {
            if (!AccountManager.isLogin()) {
                RouterHelper.toLogin(this)
                return@setOnClickListener
            }
            // bindType 1 opens a first bind straight away. With a number already bound, the user
            // first confirms a dialog showing the masked number, then bindType 2 opens a change.
            if (mobile.isBlank()) {
                navigateToBindMobile(1)
            } else {
                DialogUtils.show(AlertDialog.Builder(this)
                    .setMessage(
                        getString(
                            R.string.mine_user_change_bind_mobile_msg, maskMobile(mobile)
                        )
                    )
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(R.string.mine_user_change_bind_mobile) { _, _ ->
                        navigateToBindMobile(2)
                    })
            }
        }
    }

    private fun initData() {
        lifecycleScope.launch {
            // Collected for as long as lifecycleScope lives, so each emission, including those set
            // off by refreshUserData, overwrites both fields and redraws the two labels.
            viewModel.securityState.collectLatest { state ->
                mobile = state.mobile
                wechatBindState = state.bindWechat
                updateBindViews()
            }
        }
    }

    private fun updateBindViews() {
        binding.mMobileNum.text =
            if (mobile.isBlank()) getString(R.string.mine_user_not_bind) else maskMobile(mobile)
        binding.mBingState.text =
            if (wechatBindState == 1) getString(R.string.mine_user_bing) else getString(R.string.mine_user_not_bind)
    }

    private fun showBindMobileFirstDialog() {
        DialogUtils.show(AlertDialog.Builder(this)
            .setMessage(R.string.mine_user_bind_mobile_first_for_wechat)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(R.string.mine_user_bind_mobile_now) { _, _ ->
                navigateToBindMobile(1)
            })
    }

    /**
     * Reuses an edit-background selector layout with its tips hidden and its two rows relabelled
     * as change and unbind.
     */
    private fun showChangeWechatDialog() {
        // The click lambdas capture this variable before it is assigned. They only run after the
        // dialog is shown, by which time dialog holds the value returned by DialogUtils.resize.
        var dialog: AlertDialog? = null
        val stateBinding = MineUserEditBgSelectorItemsBinding.inflate(layoutInflater)
        stateBinding.tipsGroup.visibility = View.GONE
        stateBinding.txtPhotos.text = getString(R.string.mine_user_change_bind_wechat)
        stateBinding.txtAlbum.text = getString(R.string.mine_user_unbind_wechat)
        stateBinding.txtPhotos.setOnClickListener {
            dialog?.dismiss()
            loadWechatAuthAndCheck(isChangeBind = true)
        }
        stateBinding.txtAlbum.setOnClickListener {
            dialog?.dismiss()
            showWechatUnbindConfirmDialog()
        }
        dialog = DialogUtils.resize(
            DialogUtils.show(AlertDialog.Builder(this).setView(stateBinding.root)), 370f
        )
    }

    /**
     * The message shows the masked cached mobile. Only after OK does unbindWechat run; success
     * toasts and refreshes, failure toasts the server message.
     */
    private fun showWechatUnbindConfirmDialog() {
        DialogUtils.show(AlertDialog.Builder(this)
            .setMessage(getString(R.string.mine_user_unbind_wechat_confirm, maskMobile(mobile)))
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                lifecycleScope.launch {
                    viewModel.unbindWechat().collectLatest { resource ->
                        when (resource.status) {
                            ResourceStatus.SUCCESS -> {
                                ToastUtil.show(
                                    this@UserSecurityActivity, resource.message
                                )
                                refreshUserData()
                            }

                            ResourceStatus.FAILED -> ToastUtil.show(
                                this@UserSecurityActivity, resource.message
                            )

                            else -> {}
                        }
                    }
                }
            })
    }

    private fun navigateToBindMobile(bindType: Int) {
        // Only a change (bindType 2) passes a tips message; for 1 the tipsMsg extra is null.
        val tips =
            if (bindType == 2) getString(R.string.mine_user_change_bind_mobile_tips) else null
        RouterHelper.build("/mine/user/bind/mobile").withInt("bindType", bindType)
            .withString("tipsMsg", tips).navigation(this)
    }

    private fun refreshUserData() {
        viewModel.refreshSecurityInfo()
    }

    /**
     * Keeps the first three digits and everything from index 7 on, and replaces indices 3 to 6
     * with four asterisks. Example: "12345678901" becomes "123****8901". A 7-character value
     * becomes "123****", and anything shorter than 7 is returned trimmed but unmasked, so
     * substring never goes out of range.
     */
    private fun maskMobile(value: String): String {
        val phone = value.trim()
        return if (phone.length < 7) phone else "${phone.substring(0, 3)}****${phone.substring(7)}"
    }
}
