/*
 * Lets a user bind a mobile number: it requests an SMS code, validates the number and code, and
 * submits the binding through LoginViewModel. Taps reach onClick, which routes to
 * requestVerifyCode or verifyAndBind. Both validate input and check connectivity before calling
 * loadGetCode or submitBind. Bind outcomes are not returned to the caller. Instead, initData
 * collects them from the view model's wechatBindStatus and bindResult flows, which drive the
 * toasts, the bound-to-another-number dialog and the enabled state of the validate button. The
 * mobile and code fields hold the last submitted values, so later bindMobile calls, including the
 * forced one, reuse them.
 */
package com.seldatra.ilisten.mine.ui

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.seldatra.android.common.util.NetworkUtil
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.android.common.utils.ViewUtils
import com.seldatra.ilisten.base.utils.DialogUtils
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.databinding.MineFragmentUserBindMobileBinding
import com.seldatra.ilisten.mine.ui.view.TimeTextView
import com.seldatra.ilisten.mine.viewmodel.LoginViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import wechat.WechatBindStatus
import router.RouterHelper
import app.repository.Resource
import app.repository.Resource.ResourceStatus
import event.ActionResult
import logging.Logger
import validation.ValidateType
import validation.Validator

/**
 * Acts as the click listener for both buttons, with onClick routing by view id.
 */
class UserBindMobileFragment : Fragment(),
    View.OnClickListener {

    /**
     * Inflated on first access, which happens in onCreateView, and then held by this property, so
     * every later binding access reuses the same view tree.
     */
    private val binding by lazy { //视图绑定
        MineFragmentUserBindMobileBinding.inflate(layoutInflater)
    }

    private val loginViewModel by viewModels<LoginViewModel>()
    /**
     * Mobile and code from the last submission that passed validation, set only in submitBind.
     * They stay empty until then, which turns forceBindMobile into a no-op.
     */
    private var mobile = ""
    private var code = ""
    /**
     * Number that the status reports as already bound, read by getOtherBindMessage. It is reset to
     * empty when the status says the number is unbound.
     */
    private var otherMobile = ""
    /**
     * Read once from arguments, and missing arguments or a missing key both give 1. Only the value
     * 2 changes behaviour, by showing the change-bind tip in initViews.
     */
    private val bindType by lazy {
        arguments?.getInt("bindType", 1) ?: 1
    }

    companion object {
        /**
         * tipsMsg is stored only when non-null, so initViews can fall back to the bindType tip.
         * Example: newInstance(null, 2) shows the change-bind tip, while newInstance("x", 2) shows
         * "x".
         */
        fun newInstance(tipsMsg: String?, bindType: Int): UserBindMobileFragment {
            val args = Bundle().apply {
                putInt("bindType", bindType)
                if (tipsMsg != null) {
                    putString("tipsMsg", tipsMsg)
                }
            }
            return UserBindMobileFragment().apply {
                arguments = args
            }
        }
    }

    private fun hideKeyboard(activity: Activity) {
        // peekDecorView returns null before the window's decor exists, and then nothing is hidden.
        // Otherwise its window token selects the window whose soft input is closed.
        val view = activity.window.peekDecorView()
        view?.apply {
            val inputMethodManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(
                windowToken, 0
            )
        }
    }

    private fun initData() {
        // Collection is tied to the view lifecycle and, through flowWithLifecycle, runs only while
        // it is at least STARTED. collectLatest abandons a running handler when a newer resource
        // arrives, and null resources are skipped.
        viewLifecycleOwner.lifecycleScope.launch {
            loginViewModel.wechatBindStatus.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectLatest { resource ->
                    if (resource == null) return@collectLatest
                    when (resource.status) {
                        ResourceStatus.SUCCESS -> {
                            val status: WechatBindStatus? = resource.data
                            // No status is treated as failure, an unbound number goes straight to
                            // bindMobile, a number bound to this account only shows a toast, and
                            // any other binding opens the confirm dialog.
                            when {
                                status == null -> {
                                    ToastUtil.show(
                                        requireContext(),
                                        getString(R.string.mine_user_bind_mobile_failed)
                                    )
                                    binding.validateButton.isEnabled = true
                                }
                                !status.isBound() -> {
                                    // Clearing otherMobile makes a later 1002 result fall back to
                                    // the server message. The button is not re-enabled here; the
                                    // bindResult handling does that once bindMobile reports.
                                    otherMobile = ""
                                    loginViewModel.bindMobile(mobile, code, 0)
                                }
                                status.isBoundToCurrent() -> {
                                    otherMobile = status.getBoundMobile()
                                    ToastUtil.show(
                                        requireContext(),
                                        getString(R.string.mine_user_bind_mobile_already_bind_current)
                                    )
                                    binding.validateButton.isEnabled = true
                                }
                                else -> {
                                    otherMobile = status.getBoundMobile()
                                    showBoundOtherDialog(getOtherBindMessage()) {
                                        forceBindMobile()
                                    }
                                    binding.validateButton.isEnabled = true
                                }
                            }
                        }
                        ResourceStatus.FAILED -> {
                            ToastUtil.show(requireContext(), resource.message)
                            binding.validateButton.isEnabled = true
                        }
                        ResourceStatus.LOADING -> {
                            // Disabling on LOADING blocks repeated submissions. In both
                            // collectors, every branch that keeps the user on this screen
                            // re-enables the button, except the one that starts bindMobile.
                            binding.validateButton.isEnabled = false
                        }
                        else -> {}
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            loginViewModel.bindResult.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectLatest { resource ->
                    if (resource == null) return@collectLatest
                    when (resource.status) {
                        ResourceStatus.SUCCESS -> {
                            val actionResult: ActionResult? = resource.data
                            // 0 is handled as success and 1002 as bound-to-another-number. Every
                            // other value, including a null ActionResult whose result is therefore
                            // null, is handled as failure.
                            when (actionResult?.result) {
                                0 -> {
                                    // actionResult is non-null here, because a null result never
                                    // matches 0. The server message wins over the default success
                                    // text.
                                    val msg = actionResult?.msg
                                        ?: getString(R.string.mine_user_bind_mobile_success)
                                    ToastUtil.show(requireContext(), msg)
                                    // Success closes the hosting activity, so the button is not
                                    // re-enabled.
                                    requireActivity().finish()
                                }
                                1002 -> {
                                    // Prefers the message built from otherMobile, then the server
                                    // message, then the default string. Example: an empty
                                    // otherMobile and a null msg give the default bound-other
                                    // text.
                                    val message = getOtherBindMessage().ifBlank {
                                        actionResult?.msg
                                            ?: getString(R.string.mine_user_bind_mobile_bound_other_default)
                                    }
                                    showBoundOtherDialog(message) {
                                        forceBindMobile()
                                    }
                                    binding.validateButton.isEnabled = true
                                }
                                else -> {
                                    val msg = actionResult?.msg
                                        ?: getString(R.string.mine_user_bind_mobile_failed)
                                    ToastUtil.show(requireContext(), msg)
                                    binding.validateButton.isEnabled = true
                                }
                            }
                        }
                        ResourceStatus.FAILED -> {
                            ToastUtil.show(requireContext(), resource.message)
                            binding.validateButton.isEnabled = true
                        }
                        ResourceStatus.LOADING -> {
                            binding.validateButton.isEnabled = false
                        }
                        else -> {}
                    }
                }
        }
    }

    private fun initToolbar() {
        // topSpace is shown only when the API level is above Q.
        ViewUtils.setVisible(binding.topSpace, Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
        binding.toolbar.setPadding(0, 0, 0, 0)
        // Any menu item closes the activity, because the item id is not checked.
        binding.toolbar.setOnMenuItemClickListener {
            requireActivity().finish()
            true
        }
    }

    private fun initViews() {

        initToolbar()

        // An explicit tipsMsg argument takes precedence. Without one, showTips runs only for
        // bindType 2.
        arguments?.getString("tipsMsg")?.let { tipsMsg ->
            showTips(tipsMsg, R.drawable.mine_vct_ic_tips)
        } ?: run {
            if (bindType == 2) {
                showTips(
                    getString(R.string.mine_user_change_bind_mobile_tips),
                    R.drawable.mine_vct_ic_tips
                )
            }
        }
        // 设置监听器
        binding.getCodeButton.setOnClickListener(this)
        binding.validateButton.setOnClickListener(this)
        // The countdown button reports each tick value through onTick, which is formatted into its
        // label. onFinish swaps the label to the resend text.
        binding.getCodeButton.setOnTimeChangedListener(object :
            TimeTextView.OnTimeChangedListener {
            override fun onTick(time: Int) {
                binding.getCodeButton.text =
                    String.format(getString(R.string.mine_send_verifycode_delay), time)
            }

            override fun onFinish() {
                binding.getCodeButton.text = getString(R.string.mine_re_send_verifycode)
            }
        })
    }

    private fun loadGetCode(mobile: String) {
        // Uses the fragment's lifecycleScope rather than the view's. Each tap starts a new
        // collector for a fresh getCode flow, and states other than SUCCESS and FAILED are
        // ignored.
        lifecycleScope.launch {
            loginViewModel.getCode(mobile).flowWithLifecycle(lifecycle)
                .collect { res: Resource<Any> ->
                    when (res.status) {
                        ResourceStatus.SUCCESS -> {
                            // The countdown starts at 60 only after a successful send. On failure
                            // the button is reset instead of started.
                            binding.getCodeButton.start(60)
                            ToastUtil.showRes(requireContext(), R.string.mine_verify_code_success)
                        }
                        ResourceStatus.FAILED -> {
                            binding.getCodeButton.reset()
                            val msg = res.message ?: getString(R.string.mine_verify_code_faild)
                            ToastUtil.show(requireContext(), msg)
                            // Besides the toast, the failure text is logged under the account
                            // category with LoginActivity's tag.
                            Logger.log(requireContext(), "account", "failed -> $msg", LoginActivity.logTag())
                        }
                        else -> {
                            //nothing
                        }
                    }
                }
        }
    }

    private fun submitBind(mobile: String, code: String) {
        // 关闭键盘
        hideKeyboard(requireActivity())
        // Stored before the request, so the status collector and forceBindMobile reuse exactly
        // these values for bindMobile.
        this.mobile = mobile
        this.code = code
        loginViewModel.bind(mobile, code)
    }

    @Suppress("SameParameterValue")
    private fun showTips(tipsMsg: String, iconRes: Int) {
        val drawable = ResourcesCompat.getDrawable(resources, iconRes, null)
        drawable?.apply {
            // setCompoundDrawables draws nothing unless bounds are set, so the intrinsic size is
            // applied first. The yellow tint is applied before the drawable is attached.
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            DrawableCompat.setTint(this, ContextCompat.getColor(requireContext(), R.color.mine_main_color_yellow_1))
            binding.tipsText.setCompoundDrawables(this, null, null, null)
        }
        binding.tipsText.text = tipsMsg
        binding.tipsText.visibility = View.VISIBLE
    }

    /**
     * The negative button runs onContinueBind, which is the forced bind in both callers. The
     * positive button opens login and finishes this activity.
     */
    private fun showBoundOtherDialog(message: String, onContinueBind: () -> Unit) {
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(com.seldatra.ilisten.base.R.string.cmm_sys)
            .setMessage(message)
            .setNegativeButton(R.string.mine_bind_mobile_bound_other_action_change) { _, _ ->
                onContinueBind()
            }
            .setPositiveButton(R.string.mine_bind_mobile_bound_other_action_login) { _, _ ->
                RouterHelper.openLogin(requireContext())
                requireActivity().finish()
            }
        DialogUtils.show(dialog)
    }

    private fun requestVerifyCode() {
        val mobile = binding.mobileEditorView.text.toString()
        // Only the mobile is validated here. On failure the validator's message is toasted; on
        // success the network is checked before the code is requested.
        Validator.create().add(mobile, getString(R.string.mine_mobile_validate_error), ValidateType.MOBILE)
            .validate(object : Validator.Callback {
                override fun onFailure(message: String) {
                    ToastUtil.show(requireContext(), message)
                }

                override fun onSuccess() {
                    if (!NetworkUtil.isConnected()) {
                        ToastUtil.showRes(requireContext(), R.string.mine_error_tip_not_has_net)
                    } else {
                        loadGetCode(mobile)
                    }
                }

            })
    }

    private fun verifyAndBind() {
        val mobile = binding.mobileEditorView.text.toString()
        val code = binding.codeEditorView.text.toString()

        // Both the mobile and the SMS code must pass before submitBind runs. A disconnected
        // network stops the submission with a toast.
        Validator.create()
            .add(mobile, getString(R.string.mine_mobile_validate_error), ValidateType.MOBILE)
            .add(code, getString(R.string.mine_sms_code_validate_error), ValidateType.SMS_CODE)
            .validate(object : Validator.Callback {
                override fun onFailure(message: String) {
                    ToastUtil.show(requireContext(), message)
                }

                override fun onSuccess() {
                    if (!NetworkUtil.isConnected()) {
                        ToastUtil.showRes(requireContext(), R.string.mine_error_tip_not_has_net)
                    } else {
                        submitBind(mobile, code)
                    }
                }

            })
    }

    private fun forceBindMobile() {
        // Skips the call until a validated submission has stored both values. The third argument
        // is 1 here, versus 0 in the unbound branch of initData.
        if (mobile.isNotBlank() && code.isNotBlank()) {
            loginViewModel.bindMobile(mobile, code, 1)
        }
    }

    private fun getOtherBindMessage(): String {
        // Returns an empty string when no other number is known, which the 1002 branch treats as a
        // reason to use the server or default text.
        return if (otherMobile.isBlank()) "" else {
            getString(R.string.mine_user_mobile_bind_other_confirm, otherMobile)
        }
    }

    override fun onClick(v: View?) {
        // Routes by view id. A null view or any other view matches neither branch and is ignored.
        if (v?.id == binding.validateButton.id) {
            verifyAndBind()
        } else if (v?.id == binding.getCodeButton.id) {
            requestVerifyCode()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated without a parent, so the container argument is unused.
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // initViews registers listeners and the tip before initData starts the collectors. Both
        // rely on viewLifecycleOwner, which is available from this point.
        initViews()
        initData()
    }
}
