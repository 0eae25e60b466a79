/*
 * Shows a screen where the user confirms an age-switch change by entering an SMS code sent to a
 * masked mobile number. newInstance stores the number in the arguments, and initViews shows it
 * read-only. The send and verify actions each follow the same path: a flag blocks repeat taps, the
 * button is disabled, and a flow from AgeSwitchVerifyVM is collected while the fragment is at
 * least started. Each emission re-enables the button and toasts the result. A successful send
 * starts a 60-second countdown, and a successful verification returns RESULT_OK and finishes the
 * activity.
 */
package com.seldatra.ilisten.mine.ui

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.android.common.utils.ViewUtils
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.databinding.MineFragmentAgeSwitchVerifyBinding
import com.seldatra.ilisten.mine.ui.view.TimeTextView
import com.seldatra.ilisten.mine.viewmodel.AgeSwitchVerifyVM
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AgeSwitchVerifyFragment : Fragment() {
    /**
     * Inflated on first access and then reused, so every onCreateView call returns the same root
     * view.
     */
    private val binding by lazy {
        MineFragmentAgeSwitchVerifyBinding.inflate(layoutInflater)
    }

    private val viewModel: AgeSwitchVerifyVM by viewModels()

    /**
     * Each flag is true from the tap until the first result is collected, so extra taps in between
     * start no second request.
     */
    private var sending = false
    private var verifying = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initToolbar() {
        // The top spacer is shown only on releases newer than Android 10 (Q).
        ViewUtils.setVisible(binding.topSpace, android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
        binding.toolbar.setPadding(0, 0, 0, 0)
        binding.toolbar.setOnMenuItemClickListener { onToolbarMenuClick(it) }
    }

    /**
     * Any menu item finishes the activity without setting a result, so the caller gets the default
     * result.
     */
    private fun onToolbarMenuClick(item: MenuItem): Boolean {
        requireActivity().finish()
        return true
    }

    private fun initViews() {
        initToolbar()

        val maskedMobile = arguments?.getString(ARG_MASKED_MOBILE).orEmpty()
        binding.mobileEditor.setText(maskedMobile)
        // Turning off focus, clicks, the cursor and the key listener stops the user from editing
        // or selecting the masked number.
        binding.mobileEditor.editTextView.run {
            isEnabled = false
            isFocusable = false
            isFocusableInTouchMode = false
            isClickable = false
            isLongClickable = false
            isCursorVisible = false
            keyListener = null
            setPadding(110, 0, 30, 0)
            // Shows the text as it is rather than masked.
            transformationMethod = HideReturnsTransformationMethod.getInstance()
        }

        // 验证码框
        binding.codeEditor.editTextView.setPadding(110, 0, 30, 0)
        binding.codeEditor.setOnTextChangedListener { text ->
            onCodeChanged(text)
        }

        // 获取验证码
        binding.sendCodeView.setOnTimeChangedListener(object : TimeTextView.OnTimeChangedListener {
            override fun onTick(seconds: Int) {
                binding.sendCodeView.text = getString(R.string.mine_send_verifycode_delay, seconds)
            }

            override fun onFinish() {
                binding.sendCodeView.text = getString(R.string.mine_re_send_verifycode)
            }
        })
        binding.sendCodeView.setOnClickListener { onSendClick(it) }

        // 确认按钮
        binding.confirmButton.setOnClickListener { onVerifyClick(it) }
    }

    private fun onCodeChanged(text: CharSequence?) {
        val length = text?.length ?: 0
        // Counts the raw, untrimmed length, so only exactly 6 characters enable confirm; 5 or 7
        // disable it.
        binding.confirmButton.isEnabled = (length == 6)
    }

    private fun onSendClick(v: View) {
        sendCode()
    }

    private fun onVerifyClick(v: View) {
        verifyCode()
    }

    private fun sendCode() {
        if (sending) {
            return
        }
        sending = true
        binding.sendCodeView.isEnabled = false
        lifecycleScope.launch {
            // The flag and the button are reset on every emission, not only when the flow
            // completes.
            viewModel.sendAgeSwitchSafeCode().flowWithLifecycle(lifecycle).collectLatest {
                sending = false
                binding.sendCodeView.isEnabled = true
                // A message from the result takes priority, and the built-in success or failure
                // string is used only when it is null.
                ToastUtil.show(requireContext(), it.message ?: if (it.isSuccess()) getString(R.string.mine_verify_code_success) else getString(R.string.mine_verify_code_faild))
                if (it.isSuccess()) {
                    // TimeTextView then calls onTick with the seconds remaining and onFinish when
                    // the countdown ends.
                    binding.sendCodeView.start(60)
                }
            }
        }
    }

    private fun verifyCode() {
        val code = binding.codeEditor.getText()?.toString()?.trim().orEmpty()
        // Checked before the verifying flag, so an invalid code only shows a toast and starts no
        // request.
        if (code.length != 6) {
            ToastUtil.showRes(requireContext(), R.string.mine_sms_code_validate_error)
            return
        }

        if (verifying) {
            return
        }
        verifying = true
        binding.confirmButton.isEnabled = false
        lifecycleScope.launch {
            viewModel.verifyAgeSwitchSafeCode(code).flowWithLifecycle(lifecycle).collectLatest {
                verifying = false
                binding.confirmButton.isEnabled = true
                ToastUtil.show(requireContext(), it.message ?: if (it.isSuccess()) getString(R.string.mine_setting_privacy_time_visible_set_succeed) else getString(R.string.mine_setting_privacy_time_visible_set_failed))
                if (it.isSuccess()) {
                    // Tells the launching activity that verification passed before this screen
                    // closes.
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                }
            }
        }
    }

    companion object {
        /**
         * A null number is stored as is; initViews then shows empty text through orEmpty.
         */
        fun newInstance(maskedMobile: String?) = AgeSwitchVerifyFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_MASKED_MOBILE, maskedMobile)
            }
        }

        private const val ARG_MASKED_MOBILE = "arg_masked_mobile"
    }
}
