/*
 * Lets the user report one piece of content for blacklisting by picking preset reasons, typing a
 * free-text reason, or both, and then submitting. newInstance puts the content id, type and series
 * flag into the arguments, and submit() reads them back. onViewCreated builds the reason options,
 * wires the text watcher and the enter button, and starts collecting the view model's submitState.
 * Tapping an option updates BlackListVM.selectedReasons, which together with the text field
 * decides whether the enter button is enabled. Submitting disables the button, and the view model
 * calls BlackListRemote on the IO dispatcher and emits the result. The collector then closes the
 * activity on success, or shows a toast and re-enables the button on failure.
 */
package com.seldatra.ilisten.content.ui

import app.repository.Resource
import event.ActionResult
import event.EventBus
import event.ContentBlacklistedEvent
import android.text.Editable
import android.text.TextWatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.ilisten.base.utils.SoftInputHelper
import com.seldatra.ilisten.base.utils.SoftInputUtils
import com.seldatra.ilisten.base.utils.setOnSingleClickListener
import com.seldatra.ilisten.content.R
import com.seldatra.ilisten.content.databinding.CttFragmentCommonSubmitBinding
import com.seldatra.ilisten.content.databinding.CttItemBlacklistReasonOptionBinding
import com.seldatra.ilisten.content.uc.BlackListRemote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class BlackListSubmitFragment : Fragment(), SoftInputHelper.SoftInputListener {

    companion object {
        /**
         * The argument keys must match the ones read in submit(), because a missing id or type
         * makes submit() return silently with the enter button already disabled.
         */
        fun newInstance(contentId: String, contentType: String, isSeries: Boolean): BlackListSubmitFragment {
            val result = BlackListSubmitFragment()
            val bundle = Bundle()
            bundle.putString("con_id", contentId)
            bundle.putString("con_type", contentType)
            bundle.putBoolean("is_series", isSeries)
            result.arguments = bundle
            return result
        }
    }

    private var _binding: CttFragmentCommonSubmitBinding? = null
    /**
     * Throws if it is used before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    private val viewModel: BlackListVM by viewModels()

    /**
     * The helper is lazy because binding.root only exists once onCreateView has run, and
     * onViewCreated is the first place that touches it.
     */
    private val helper by lazy { SoftInputHelper(binding.root) }
    /**
     * Used only as the upper figure in the counter text, so typing "abc" shows 3 against 150.
     */
    val maxLength = 150

    override fun onKeyboardChanged(keyboardHeight: Int) {
        SoftInputUtils.onKeyboardChanged(this, keyboardHeight)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CttFragmentCommonSubmitBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        helper.release()
        super.onDestroy()
    }

    override fun onWindowFocus() {
        requireActivity().onWindowFocusChanged(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        helper.setListener(this)

        setupToolbar()
        optionsContainer()

        binding.btnEnter.setOnSingleClickListener {
            submit()
        }
        binding.reasonEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setEditHint(s?.length ?: 0)
                setSubmitStatue()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Shows the counter at 0 before any text is typed.
        setEditHint(0)
        observeViewModel()
    }

    private fun setupToolbar() {
        binding.toolbar.setTitle(R.string.story_blacklist_add_reason)
        binding.toolbar.setPadding(0, 0, 0, 0)
        binding.toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.actionClose) {
                // The close item finishes the whole host activity, and every item click is
                // reported as handled.
                requireActivity().finish()
            }
            return@setOnMenuItemClickListener true
        }
    }

    private fun observeViewModel() {
        initViewModel()
    }

    private fun initViewModel() {
        // Collection pauses whenever the fragment is not resumed. The StateFlow starts at loading,
        // which falls into the else branch, and it hands over its latest value again each time
        // collection restarts.
        lifecycleScope.launchWhenResumed {
            viewModel.submitState.collect {
                when (it.status) {
                    Resource.ResourceStatus.SUCCESS -> {
                        binding.btnEnter.isEnabled = true
                        requireActivity().finish()
                        ToastUtil.show(
                            requireContext(), it.data?.msg
                                ?: getString(R.string.story_blacklist_add_succeed)
                        )
                    }

                    Resource.ResourceStatus.FAILED -> {
                        binding.btnEnter.isEnabled = true
                        it.message?.let { msg ->
                            ToastUtil.show(requireContext(), msg)
                        } ?: let {
                            ToastUtil.showRes(requireContext(), R.string.cmm_network_failed)
                        }
                        // Code 1001 also closes the screen, after the failure toast.
                        if (it.code == 1001)
                            requireActivity().finish()
                    }

                    else -> {}
                }
            }
        }
    }

    private fun setEditHint(length: Int) {
        binding.commentLength.text = getString(R.string.story_blacklist_reason_edit_len, length, maxLength)
    }

    private fun setSubmitStatue() {
        // The button is enabled if at least one reason is selected or the text field is non-empty,
        // and text made only of spaces counts as non-empty.
        binding.btnEnter.isEnabled =
            viewModel.selectedReasons.isNotEmpty() || binding.reasonEdit.text.toString().isNotEmpty()
    }

    private fun optionsContainer() {
        val optionList = resources.getStringArray(R.array.ctt_arr_blacklist_reason)
        for (option in optionList) {
            binding.reasonFlowLayout.addView(
                CttItemBlacklistReasonOptionBinding.inflate(LayoutInflater.from(requireContext()))
                    .also { itemBinding ->
                        itemBinding.txtOption.text = option
                        // The initial checked state comes from the view model, so the selections
                        // survive recreation of the view while the view model lives.
                        itemBinding.txtOption.isChecked = viewModel.selectedReasons.contains(option)
                        itemBinding.txtOption.tag = option
                        itemBinding.txtOption.setOnSingleClickListener {
                            (it as? CheckedTextView)?.apply {
                                // The checked state is flipped by hand here, and the view model is
                                // told the new value.
                                isChecked = !isChecked
                                viewModel.updateReason(text.toString(), isChecked)
                                setSubmitStatue()
                            }
                        }
                    }.root
            )
        }
    }

    private fun getCheckedReason(): Array<String> {
        // The result is read from the checked views, not from selectedReasons, and follows the
        // order of the string array. This expects every child of the flow layout to contain
        // txtOption.
        return binding.reasonFlowLayout.children.mapNotNull {
            val checkedTextView = it.findViewById<CheckedTextView>(R.id.txtOption)
            if (checkedTextView.isChecked) {
                checkedTextView.text?.toString()
            } else
                null
        }.toList().toTypedArray()
    }

    private fun submit() {
        val reasons = getCheckedReason()
        val otherReason = binding.reasonEdit.text.toString()
        // Uses the same rule as setSubmitStatue, so nothing is sent when both inputs are empty.
        if (reasons.isEmpty() && otherReason.isEmpty()) {
            ToastUtil.showRes(requireContext(), R.string.story_blacklist_add_reason)
            return
        }
        // Disabled until the collector sees SUCCESS or FAILED, which stops repeated taps from
        // sending the request more than once.
        binding.btnEnter.isEnabled = false
        val conId = arguments?.getString("con_id") ?: return
        val conType = arguments?.getString("con_type") ?: return
        // getBoolean returns a non-null value, so this line returns only when arguments itself is
        // null.
        val isSeries = arguments?.getBoolean("is_series") ?: return
        viewModel.submit(
            conId,
            conType,
            reasons,
            otherReason,
            isSeries
        )
    }

    class BlackListVM : ViewModel() {
        /**
         * Changed only through updateReason, which keeps the list free of duplicates. It lives as
         * long as the view model, not the view.
         */
        val selectedReasons = ArrayList<String>()

        val submitState: MutableStateFlow<Resource<ActionResult>> =
            MutableStateFlow(Resource.loading<ActionResult>())

        /**
         * Checking adds v only if it is absent. Unchecking removes one occurrence, and removing a
         * value that is absent changes nothing.
         */
        fun updateReason(v: String, isChecked: Boolean) {
            if (isChecked) {
                if (!selectedReasons.contains(v))
                    selectedReasons.add(v)
            } else
                selectedReasons.remove(v)
        }

        fun submit(
            contentId: String,
            contentType: String,
            tagReasons: Array<String>,
            otherReason: String?,
            isSeries: Boolean
        ) {
            // The request runs on the IO dispatcher. The collector in initViewModel receives the
            // result through lifecycleScope.
            viewModelScope.launch(Dispatchers.IO) {
                val resp = BlackListRemote().submitBlacklist(
                    contentId,
                    contentType,
                    tagReasons,
                    otherReason,
                    isSeries
                )

                // Posted once the request returns, before the result is emitted, and only when
                // the submission succeeded.
                if (resp.status == Resource.ResourceStatus.SUCCESS)
                    EventBus.getInstance().post(ContentBlacklistedEvent(contentId))

                // Emitted whatever the status is, so the collector sees both success and failure.
                submitState.emit(resp)
            }
        }
    }
}
