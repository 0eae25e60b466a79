/*
 * Shows a radio group for choosing one of three visibility values (0, 1 or 2) for one config key,
 * and saves the user's choice through the view model. Each time the screen resumes, the view model
 * is asked to load that key. observeSettings collects the configs map and passes the value to
 * refreshRadio, which checks the matching button and installs a change listener. That listener
 * saves the chosen value, and if the save fails it puts the radio back to the last confirmed value
 * held in visibility.
 */
package com.seldatra.ilisten.mine.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.android.common.utils.ViewUtils
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.databinding.MineFragmentUserTimeDynamicSetBinding
import com.seldatra.ilisten.mine.viewmodel.UserPrivacyVM
import config.CfgTypes
import app.stat.event.EventBuilder
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class UserTimeDynamicSetFragment : Fragment() {

    private val binding by lazy {
        MineFragmentUserTimeDynamicSetBinding.inflate(layoutInflater)
    }
    private val viewModel by viewModels<UserPrivacyVM>()
    /**
     * Last value confirmed by loaded config or by a successful save; a failed save restores the
     * radio to this value.
     */
    private var visibility = 1

    /**
     * Accepts the argument only if CfgTypes.supported contains it; an absent or unsupported value
     * falls back to "exp_show".
     */
    private val cfgType by lazy {
        val type = arguments?.getString("cfg_type")?.let {
            if (CfgTypes.supported.contains(it)) {
                it
            } else {
                null
            }
        }
        type ?: "exp_show"
    }

    private val pageTitle: String by lazy {
        arguments?.getString("page_title")
            ?: getString(R.string.mine_setting_privacy_time_permission)
    }

    companion object {
        /**
         * A null cfgType is stored as "exp_show"; a null title is not stored, so pageTitle falls
         * back to the string resource.
         */
        fun newInstance(cfgType: String?, pageTitle: String?): UserTimeDynamicSetFragment {
            return UserTimeDynamicSetFragment().apply {
                arguments = Bundle().apply {
                    putString("cfg_type", cfgType ?: "exp_show")
                    if (pageTitle != null) {
                        putString("page_title", pageTitle)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observeSettings()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so changes made elsewhere appear when the user returns.
        viewModel.loadExpConfig(cfgType)
    }

    private fun initToolbar() {
        // The top spacer is shown only on SDK levels above 29.
        ViewUtils.setVisible(binding.spcTop, Build.VERSION.SDK_INT > 29)
        binding.toolbar.setPadding(0, 0, 0, 0)
        binding.toolbar.setTitle(pageTitle)
        // Any menu item click closes the hosting activity.
        binding.toolbar.setOnMenuItemClickListener {
            requireActivity().finish()
            true
        }
    }

    private fun initViews() {
        initToolbar()
    }

    private fun refreshRadio(value: Int) {
        // Detaching the listener before check() stops the programmatic selection from sending a
        // save request.
        binding.timeDynamic.setOnCheckedChangeListener(null)
        // Value 0 selects radio3, 2 selects radio2, and 1 or any other value selects radio1.
        val checkedId = when (value) {
            0 -> binding.radio3.id
            2 -> binding.radio2.id
            else -> binding.radio1.id
        }
        binding.timeDynamic.check(checkedId)
        binding.timeDynamic.setOnCheckedChangeListener { _, checkedId ->
            lifecycleScope.launchWhenResumed {
                // Reverse of the mapping above; an unrecognised id is saved as 0.
                val mValue = when (checkedId) {
                    binding.radio1.id -> 1
                    binding.radio2.id -> 2
                    else -> 0
                }

                // A save counts as successful only when isSuccess() is true and data equals 0;
                // anything else takes the failure branch.
                viewModel.setExpValue(mValue, cfgType).collectLatest { res ->
                    if (res.isSuccess() && res.data == 0) {
                        visibility = mValue

                        //trace
                        EventBuilder(requireContext(), "setting_expirence_visible")
                            .apply {
                                put("cfg_type", cfgType)
                                put("value", mValue.toString())
                            }
                            .send()

                        // A non-empty server message is shown instead of the default success text.
                        val toast =
                            if (res.message?.isNotEmpty() == true) res.message else getString(
                                R.string.mine_setting_privacy_time_visible_set_succeed
                            )
                        toast?.apply {
                            ToastUtil.show(
                                requireContext(),
                                this
                            )
                        }
                    } else {
                        // Restores the previous confirmed choice; refreshRadio detaches the
                        // listener first, so this revert does not send another request.
                        refreshRadio(visibility)
                        ToastUtil.show(
                            requireActivity(),
                            if (res.message?.isNotEmpty() == true) res.message else getString(R.string.mine_setting_privacy_time_visible_set_failed)
                        )
                    }
                }
            }
        }

    }

    private fun observeSettings() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.configs.flowWithLifecycle(viewLifecycleOwner.lifecycle).collectLatest { v ->
                val configValue = v[cfgType]
                // Example: a value of 2 is applied, while 5 closes the activity; a missing key
                // (null) is ignored until a later emission.
                if (configValue != null && configValue in 0..2) {
                    visibility = configValue
                    this@UserTimeDynamicSetFragment.refreshRadio(configValue!!)
                } else {
                    if (configValue != null) {
                        requireActivity().finish()
                    }
                }
            }
        }
    }
}
