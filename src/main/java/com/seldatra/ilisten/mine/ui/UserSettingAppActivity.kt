/*
 * Settings screen that shows and clears the cache, shows audio switches and can open the network
 * probe page. onCreate wires the click handlers and starts collecting the view model's cache-size
 * and flags flows. onResume asks the view model to load both, so each resume refreshes what the
 * collectors show. Switch changes are written back through the view model's setters. Turning the
 * focus-hold switch on must pass a confirmation dialog first.
 */
package com.seldatra.ilisten.mine.ui

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.base.utils.DialogUtils
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.databinding.ActivityUserSettingAppLayoutBinding
import com.seldatra.ilisten.mine.viewmodel.UserAppSettingVM
import router.RouterHelper
import kotlin.LazyThreadSafetyMode

@Route(path = "/mine/setting/software")
class UserSettingAppActivity : BaseActivity() {
    /**
     * The first read of binding inflates the layout and sets it as the content view, which happens
     * in setupToolbar. Every later read returns the same instance.
     */
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityUserSettingAppLayoutBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }

    private val viewModel by viewModels<UserAppSettingVM>()

    private fun setupToolbar(){
        setSupportActionBar(binding.mToolbar)
        binding.mToolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun initView() {
        setupToolbar()
        // 清理缓存
        binding.mClearCache.setOnClickListener {
            lifecycleScope.launchWhenCreated {
                // A toast is shown for each value the clear flow emits, so a flow that completes
                // without emitting shows none.
                viewModel.cleanNormalCache().collect {
                    ToastUtil.show(this@UserSettingAppActivity, R.string.mine_setting_clear_cache_ok)
                }
            }
        }

        // 是否显示声音配置
        binding.grpKoudaigushiAudio.visibility = if (viewModel.isAudioFocusAlwaysHold()){
            View.VISIBLE
        } else {
            View.GONE
        }
        // 重复：是否显示声音配置
        binding.grpKoudaigushiAudio.visibility = if (viewModel.isAudioFocusAlwaysHold()){
            View.VISIBLE
        } else {
            View.GONE
        }

        // The network entry needs both API 21 or higher and the g_cfg_network_probe_show resource
        // set to true. Otherwise it is hidden and gets no click handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
            resources.getBoolean(R.bool.g_cfg_network_probe_show)) {
            binding.tvNetwork.visibility = View.VISIBLE
            binding.tvNetwork.setOnClickListener {
                RouterHelper.navigate(this, "/mine/setting/network")
            }
        } else {
            binding.tvNetwork.visibility = View.GONE
        }
    }

    private fun initViewModel() {
        lifecycleScope.launchWhenCreated {
            viewModel.cacheSizeFlow.collect {
                binding.mCacheSize.text = it
            }
        }

        lifecycleScope.launchWhenCreated {
            viewModel.flagsFlow.collect {
                // An empty map returns early and leaves every switch and the focus group as they
                // are. A non-empty map without the focus-hold key hides that group.
                if (it.isEmpty()) return@collect
                it["setting_listen_audio_status"]?.let { ac ->
                    updateAudioSwitch(ac)
                }
                it["setting_listen_buyvoice_status"]?.let { ac ->
                    updateBuyVoiceSwitch(ac)
                }
                it["setting_audio_focus_always_hold_status"]?.let { ac ->
                    applyFocusHoldState(ac)
                } ?: let {
                    binding.grpSettingAudioFocus.visibility = View.GONE
                }
            }
        }
    }

    /**
     * On API 21+, a mask raised one elevation unit above the switch covers it while it is
     * unchecked. A tap then lands on the mask and calls updateInterruptSetting(true), which asks
     * for confirmation; confirming checks the switch, and its listener hides the mask. Unchecking
     * saves false and shows the mask again. Below API 21, checking opens the dialog, and
     * cancelling unchecks the switch, which fires the listener again with false.
     */
    private fun applyFocusHoldState(status: Boolean) {
        updateFocusHoldSwitch(status)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // 兼容低版本没有 elevation 属性
            binding.settingAudioFocusAlwaysHoldBoxMask.elevation = binding.settingAudioFocusAlwaysHoldBox.elevation + 1
            if (status){
                binding.settingAudioFocusAlwaysHoldBoxMask.visibility = View.GONE
            } else {
                binding.settingAudioFocusAlwaysHoldBoxMask.visibility = View.VISIBLE
            }
            binding.settingAudioFocusAlwaysHoldBoxMask.setOnClickListener {
                updateInterruptSetting(!binding.settingAudioFocusAlwaysHoldBox.isChecked)
            }
            binding.settingAudioFocusAlwaysHoldBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked){
                    binding.settingAudioFocusAlwaysHoldBoxMask.visibility = View.GONE
                } else {
                    updateInterruptSetting(false)
                    binding.settingAudioFocusAlwaysHoldBoxMask.visibility = View.VISIBLE
                }
            }
        } else {
            // 低版本：开关变化时直接设置
            binding.settingAudioFocusAlwaysHoldBox.setOnCheckedChangeListener { _, isChecked ->
                updateInterruptSetting(isChecked)
                binding.settingAudioFocusAlwaysHoldBoxMask.visibility = View.GONE
            }

        }
    }

    private fun updateFocusHoldSwitch(status: Boolean) {
        binding.settingAudioFocusAlwaysHoldBox.isChecked = status
    }

    private fun updateAudioSwitch(status: Boolean) {
        // The state is set before this call's listener is attached, so the first load does not
        // write back. On later loads the previous listener is still attached and fires if the
        // value changed.
        binding.settingCloseKoudaigushiAudioBox.isChecked = status
        binding.settingCloseKoudaigushiAudioBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setListenAudio(isChecked)
        }
    }

    private fun updateBuyVoiceSwitch(status: Boolean) {
        // Same order as the audio switch: the state is set first, then a new listener replaces the
        // old one.
        binding.settingCloseBuyvoiceBox.isChecked = status
        binding.settingCloseBuyvoiceBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setListenBuyVoice(isChecked)
        }
    }

    /**
     * true builds a confirmation dialog and hands it to DialogUtils.setDimAmount. Only the
     * positive button checks the switch and saves true; the negative one unchecks it. false is
     * saved at once.
     */
    private fun updateInterruptSetting(isChecked: Boolean) {
        if (isChecked) {
            DialogUtils.setDimAmount(AlertDialog.Builder(this)
                .setMessage(R.string.mine_setting_app_interrupt_tips)
                .setPositiveButton(com.seldatra.ilisten.base.R.string.cmm_confirm) { _, _ ->
                    updateFocusHoldSwitch(true)
                    viewModel.setAudioFocusAlwaysHold(true)
                }
                .setNegativeButton(com.seldatra.ilisten.base.R.string.cmm_cancel) { _, _ ->
                    updateFocusHoldSwitch(false)
                })
        } else {
            viewModel.setAudioFocusAlwaysHold(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, after onCreate started the collectors, so the loaded values reach
        // the screen.
        viewModel.loadFlags()
        viewModel.loadCacheSize()
    }
}
