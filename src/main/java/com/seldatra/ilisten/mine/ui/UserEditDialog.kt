/*
 * Shows the session user's nickname, birthday and sex in an editable dialog and pads two
 * placeholder views to the system bar heights. onCreateView hands back the lazily inflated binding
 * root, and onViewCreated then fills the fields from UserSession and wires the listeners. The two
 * sex checkboxes act as a pair: checking one unchecks the other. On dismiss, the "selected"
 * fragment result listener is cleared before the base dismissal runs.
 */
package com.seldatra.ilisten.mine.ui

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.seldatra.android.common.util.StatusBarUtils
import com.seldatra.ilisten.base.BaseDialogFragment
import com.seldatra.ilisten.base.utils.EditTextWatcher
import com.seldatra.ilisten.mine.databinding.FragmentEditUserinfoLayoutBinding
import com.seldatra.ilisten.mine.viewmodel.UserEditVM
import session.UserSession
import toast.AppToast

class UserEditDialog : BaseDialogFragment() {
    private val viewModel by viewModels<UserEditVM>()

    /**
     * Inflated without a parent, so the root gets no layout params from a container. The first
     * access happens in onCreateView.
     */
    private val binding by lazy { FragmentEditUserinfoLayoutBinding.inflate(LayoutInflater.from(context)) }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return binding.root
    }

    override fun onViewCreated(view: View) {
        binding.mToolbar.setNavigationOnClickListener {
            dismiss()
        }
        binding.mNickTv.setText(UserSession.user?.nickname)
        // Moves the cursor to the end of the restored nickname, so "Ann" gives selection 3. This
        // is skipped when the text is null.
        binding.mNickTv.text?.run { binding.mNickTv.setSelection(length) }
        binding.mNickTv.addTextChangedListener(EditTextWatcher(binding.mNickTv))
        binding.mNickTv.setOnClickListener {
        }
        // A missing user or birthday shows an empty string.
        binding.mBirthTv.text = UserSession.user?.birthday ?: ""
        binding.mBirthTv.setOnClickListener {
            val year = -1
            val month = -1
            val day = -1

            DatePickerDialog(
                requireContext(),
                { view, year, month, dayOfMonth ->
                    run {

                    }
                },
                year,
                month,
                day
            )
        }


        // Only the value 1 checks the boy box. Any other value, including 0 for a missing user,
        // checks the girl box.
        val sex = UserSession.user?.sex ?: 0
        if (sex == 1) {
            binding.mBoyBox.isChecked = true
        } else {
            binding.mGirlBox.isChecked = true
        }

        // Unchecking the other box fires its listener with isChecked false, which does nothing, so
        // the pair never loops.
        binding.mBoyBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.mGirlBox.isChecked = false
                hideKeyboard()
            }
        }
        // A click toggles the box before this listener runs, so clicking the already checked box
        // re-checks it. One box therefore always stays checked.
        binding.mBoyBox.setOnClickListener {
            if (!binding.mBoyBox.isChecked) {
                binding.mBoyBox.isChecked = true
            }
        }
        binding.mGirlBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.mBoyBox.isChecked = false
                hideKeyboard()
            }
        }
        binding.mGirlBox.setOnClickListener {
            if (!binding.mGirlBox.isChecked) {
                binding.mGirlBox.isChecked = true
            }
        }
        binding.mUpdateBtn.setOnClickListener {
        }
        lifecycleScope.launchWhenCreated {
        }

        showToast("mine_da")
    }

    /**
     * Uses the nickname field's window token. Nothing happens when there is no activity.
     */
    private fun hideKeyboard() {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.let {
            it.hideSoftInputFromWindow(binding.mNickTv.windowToken, 0)
        }
    }

    override fun applyWindowInsets() {
        super.applyWindowInsets()

        // Inset work runs only while insetsApplied is false.
        if (!insetsApplied) {
            // Any failure here, such as a missing activity, yields null, and the resource
            // fallbacks below are used instead.
            val insets = try { ViewCompat.getRootWindowInsets(requireActivity().findViewById(android.R.id.content)) } catch (e: Throwable) { null }
            val statusbar = binding.statusbarHolder
            val statusbarLp = statusbar.layoutParams

            // A real top inset of 0 is not null, so no fallback happens, and the > 0 check leaves
            // the holder's height unchanged.
            val statusBarHeight = insets?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: StatusBarUtils.getStatusBarHeight(requireContext())
            if (statusBarHeight > 0) {
                statusbarLp.height = statusBarHeight
                statusbar.layoutParams = statusbarLp
            }

            val navigationBar = binding.navigationHolder
            val navigationLp = navigationBar.layoutParams

            // The fallback reads the platform dimen "navigation_bar_height". A missing resource or
            // any error gives 0, which keeps the laid-out height.
            val navigationBarHeight = insets?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: try { val resources = requireContext().resources;
                val resID = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                if (resID > 0) resources.getDimensionPixelSize(resID) else 0 } catch (e: Throwable) { 0 }
            if (navigationBarHeight > 0) {
                navigationLp.height = navigationBarHeight
                navigationBar.layoutParams = navigationLp
            }
        }
    }

    private fun showToast(label: String) {
        AppToast(requireContext(), label).show()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Cleared before super.onDismiss so the listener does not outlive the dialog.
        parentFragmentManager.clearFragmentResultListener("selected")
        super.onDismiss(dialog)
    }

    companion object {
        const val DEFAULT_FLAG = 0;
    }
}
