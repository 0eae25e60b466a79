/*
 * Shows the privacy settings screen: a recommendation switch, an optional switch with a block-list
 * link, six visibility rows and a withdraw-consent action. onCreate wires the listeners and then
 * starts three lifecycle-bound collectors on the view model's flows. onResume and each user event
 * call loadConfig, and its results come back through those flows to update the switches and
 * labels. Each switch and visibility row checks login first and sends signed-out users to the
 * login route. The switches are reverted when the view model reports failure.
 */
package com.seldatra.ilisten.mine.ui

import app.account.AccountManager
import event.EventBus
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.common.util.MetaDataUtils
import app.common.util.PreferenceStore
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.biz.R as BizR
import com.seldatra.ilisten.mine.databinding.ActivityUserSettingPrivacyLayoutBinding
import com.seldatra.ilisten.mine.viewmodel.UserPrivacyVM
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import router.RouterHelper
import android.app.ActivityManager
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

/**
 * 个人主页与隐私管理
 */
@Route(path = "/mine/setting/privacy")
class UserPrivacyActivity : BaseActivity() {
    /**
     * Reading binding for the first time inflates the layout and makes it the content view;
     * initView reaches it first through initToolbar, so the views exist before any collector
     * writes to them.
     */
    private val binding by lazy { ActivityUserSettingPrivacyLayoutBinding.inflate(layoutInflater).apply { setContentView(root) } }
    private val viewModel: UserPrivacyVM by viewModels()

    // Screen width relative to the configured design width; 1 when no design width is set
    private val scale: Float by lazy {
        // The value comes from manifest meta-data; an empty value or the literal text "null"
        // becomes 0, which selects a scale of 1.
        val d = MetaDataUtils.getMetaData(this, "design_width_in_dp")
        val designWidth = d.takeIf { it.isNotEmpty() && it != "null" }?.toFloat() ?: 0f
        // Worked example: a 1080 px wide screen and a design width of 375 dp at density 3 (1125
        // px) give a ratio of 0.96 before it is capped at 3.
        if (designWidth != 0f) (DensityUtils.getScreenSize(this).x * 1.0f / DensityUtils.dp2px(this, designWidth)).coerceAtMost(3.0f) else 1.0f
    }
    /**
     * Each text size reads one theme attribute, or a dp fallback when the theme lacks it (16 here,
     * 12 and 14 below), recycles the array and multiplies by scale; a 16 dp fallback at density 3
     * with scale 0.96 gives 46.08 px, so callers must pass COMPLEX_UNIT_PX.
     */
    private val textSizeH4: Float by lazy {
        scale * obtainStyledAttributes(intArrayOf(BizR.attr.textSizeH4)).run { this.getDimension(0, DensityUtils.dp2px(this@UserPrivacyActivity, 16f).toFloat()).also { recycle() } }
    }
    private val textSizeC3: Float by lazy {
        scale * obtainStyledAttributes(intArrayOf(BizR.attr.textSizeC3)).run { this.getDimension(0, DensityUtils.dp2px(this@UserPrivacyActivity, 12f).toFloat()).also { recycle() } }
    }
    private val textSizeC2: Float by lazy {
        scale * obtainStyledAttributes(intArrayOf(BizR.attr.textSizeC2)).run { this.getDimension(0, DensityUtils.dp2px(this@UserPrivacyActivity, 14f).toFloat()).also { recycle() } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listeners are set before the collectors start; the user-event observer is bound to this
        // activity as its lifecycle owner and reloads the configuration.
        initView()
        observeViewModel()
        EventBus.userEvent().observe(this) { refreshSettings() }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume means returning from the visibility page or from login shows
        // current values.
        refreshSettings()
    }

    private fun initView() {
        initToolbar()
        // The handlers read the switch's isChecked as the value to request, and revert it
        // themselves when the request fails.
        binding.tglRecom.setOnClickListener { onPublicToggleClick(this, it) }
        binding.grpSlip.run {
            // isSlipAvailable is checked once here to decide whether the group is wired and shown;
            // the slipState collector can still change the group's visibility later.
            if (viewModel.isSlipAvailable) {
                binding.tglSlip.setOnClickListener { onFollowToggleClick(this@UserPrivacyActivity, it) }
                binding.tvBlack.setOnClickListener {
                    RouterHelper.navigate(it.context, "/mine/user/black")
                }
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        // Each row passes the same config key that bindVisibility reads for its label, plus a
        // title for the destination page.
        binding.tvExpSetting.setOnClickListener {
            launchVisibleSetting("exp_show", getString(R.string.mine_setting_privacy_time_permission))
        }
        binding.tvFollowListPermission.setOnClickListener {
            launchVisibleSetting("friend_power", getString(R.string.mine_setting_privacy_follow_list_permission))
        }
        binding.tvFansListPermission.setOnClickListener {
            launchVisibleSetting("fans_power", getString(R.string.mine_setting_privacy_fans_list_permission))
        }
        binding.tvInteractListPermission.setOnClickListener {
            launchVisibleSetting("interact_power", getString(R.string.mine_setting_privacy_interact_list_permission))
        }
        binding.tvMedalPermission.setOnClickListener {
            launchVisibleSetting("achv_power", getString(R.string.mine_setting_privacy_medal_permission))
        }
        binding.tvTargetPermission.setOnClickListener {
            launchVisibleSetting("aim_power", getString(R.string.mine_setting_privacy_target_permission))
        }
        binding.tvWithdrawPrivacy.setOnClickListener { onWithdrawClick(this, it) }
    }

    private fun initToolbar() {
        setSupportActionBar(binding.mToolbar)
        binding.mToolbar.setNavigationOnClickListener { onBackClick(this, it) }
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // flowWithLifecycle stops collection below STARTED and resumes it later; a control
            // value of 1 means on, and any other value means off.
            viewModel.personalControl.flowWithLifecycle(lifecycle).collectLatest { control ->
                binding.tglRecom.isChecked = control == 1
            }
        }

        lifecycleScope.launch {
            viewModel.slipState.flowWithLifecycle(lifecycle).collectLatest { slipState ->
                if (slipState == 0 || slipState == 1) {
                    binding.grpSlip.visibility = View.VISIBLE
                    binding.tglSlip.isChecked = slipState == 1
                } else {
                    binding.grpSlip.visibility = View.GONE
                }
            }
        }

        lifecycleScope.launch {
            viewModel.configs.flowWithLifecycle(lifecycle).collectLatest { configs ->
                bindVisibility(configs)
            }
        }
    }

    private fun refreshSettings() {
        viewModel.loadConfig()
    }

    private fun bindVisibility(configs: Map<String, Int>) {
        // This runs before the empty check, so grpExp gets its visibility even on the first, empty
        // emission.
        binding.grpExp.visibility = if (viewModel.isTimeFeedsAvailable) View.VISIBLE else View.GONE
        // An empty map leaves the labels as they are instead of resetting them to the default.
        if (configs.isEmpty()) {
            return
        }
        binding.tvExpVisible.text = visibleLabel(configs["exp_show"])
        binding.tvTargetVisible.text = visibleLabel(configs["aim_power"])
        binding.tvFollowListVisible.text = visibleLabel(configs["friend_power"])
        binding.tvFansListVisible.text = visibleLabel(configs["fans_power"])
        binding.tvInteractListVisible.text = visibleLabel(configs["interact_power"])
        binding.tvMedalVisible.text = visibleLabel(configs["achv_power"])
    }

    /**
     * A missing key (null) or any value other than 0 or 2 shows the "all" label; for example, 1
     * shows "all".
     */
    private fun visibleLabel(value: Int?): String {
        return when (value) {
            0 -> getString(R.string.mine_setting_privacy_time_visible_oneself)
            2 -> getString(R.string.mine_setting_privacy_time_visible_follow_each_other)
            else -> getString(R.string.mine_setting_privacy_time_visible_all)
        }
    }

    private fun launchVisibleSetting(cfgType: String, pageTitle: String) {
        // launchWhenResumed suspends until the activity is resumed, so a click that happens while
        // paused runs once the activity resumes.
        lifecycleScope.launchWhenResumed {
            if (!AccountManager.isLoggedIn()) {
                RouterHelper.toLogin(this@UserPrivacyActivity)
                return@launchWhenResumed
            }
            RouterHelper.build("/setting/time/dynamic")
                .withString("cfg_type", cfgType)
                .withString("page_title", pageTitle)
                .navigation(this@UserPrivacyActivity)
        }
    }

    /**
     * The dialog is held so onDestroy can dismiss it and not leave its window attached to a
     * destroyed activity.
     */
    private var dialog: AlertDialog? = null
    override fun onDestroy() {
        dialog?.dismiss()
        super.onDestroy()
    }

    private fun showWithdrawDialog() {
        val view = LayoutInflater.from(this)
            .inflate(BizR.layout.mine_privacy_dialog_content, null)
        val text = view.findViewById<TextView>(BizR.id.txtPrivacy)
        text.text = getString(R.string.mine_setting_privacy_withdraw_content)
        text.setTextColor(Color.BLACK)
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeC3)
        // The padding equals the text size in pixels, for example 36 px for a 12 dp size at
        // density 3 with scale 1.
        val padding = textSizeC3.toInt()
        text.setPadding(padding, 0, padding, padding)
        // Because the dialog is not cancelable, only its buttons close it; the negative button
        // only dismisses.
        val dialog = AlertDialog.Builder(this)
            .setCancelable(false)
            .setTitle(R.string.mine_setting_privacy_withdraw_title)
            .setCustomTitle(createWithdrawTitle())
            .setView(view)
            .setNegativeButton(R.string.mine_setting_privacy_withdraw_cancel) { _, _ -> }
            .setPositiveButton(R.string.mine_setting_privacy_withdraw_confirm) { _, _ ->
                PreferenceStore.getInstance().putBoolean("accetp_privacy", false)
                // The consent flag is written before clearing, so it is already stored whichever
                // branch clearAppDataAndExit takes.
                clearAppDataAndExit()
            }.show()
        // Styling happens after show(), because the window and buttons exist only once the dialog
        // is shown.
        styleDialogButtons(dialog)
        this.dialog = dialog
    }

    private fun clearAppDataAndExit() {
        // clearApplicationUserData exists from API 19; it returns a non-null Boolean, so
        // finishAffinity runs only when the service lookup yields null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            (getSystemService(ACTIVITY_SERVICE) as? ActivityManager)?.clearApplicationUserData() ?: finishAffinity()
        } else {
            finishAffinity()
        }
    }

    private fun styleDialogButtons(dialog: AlertDialog) {
        // The width is five sixths of the shorter screen side, for example 900 px when the shorter
        // side is 1080 px.
        dialog.window?.setLayout((screenMinSize * 5.0f / 6).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        // dpToPx uses the system display metrics, not the activity's resources as DensityUtils
        // does.
        val buttonHeight = dpToPx(40f)
        // button1 is the positive button and button2 is the negative one; each lookup is
        // null-safe.
        dialog.findViewById<Button>(android.R.id.button1)?.run {
            minHeight = buttonHeight
            setTextColor(Color.parseColor("#FE7058"))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeC2)
        }
        dialog.findViewById<Button>(android.R.id.button2)?.run {
            minHeight = buttonHeight
            setTextColor(Color.parseColor("#A0A0A6"))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeC2)
        }
    }

    /**
     * Builds the centered bold title that the dialog shows as its custom title, with 10 dp padding
     * on each side and the scaled H4 size.
     */
    private fun createWithdrawTitle(): TextView =
        TextView(this).apply {
            gravity = android.view.Gravity.CENTER
            text = getString(R.string.mine_setting_privacy_withdraw_title)
            setTextColor(Color.BLACK)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeH4)
            setPadding(
                DensityUtils.dp2px(this@UserPrivacyActivity, 10f),
                DensityUtils.dp2px(this@UserPrivacyActivity, 10f),
                DensityUtils.dp2px(this@UserPrivacyActivity, 10f),
                DensityUtils.dp2px(this@UserPrivacyActivity, 10f)
            )
            setTypeface(null, Typeface.BOLD)
        }

    private fun dpToPx(dp: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics).toInt()
    }

    private val screenMinSize: Int
        get() {
            // From API 30 the current window bounds are measured; older releases use the display's
            // real metrics, which include system bars; either way the shorter side is returned.
            return if (Build.VERSION.SDK_INT >= 30) {
                val r = windowManager.currentWindowMetrics.bounds
                minOf(r.width(), r.height())
            } else {
                val d = windowManager.defaultDisplay
                val m = DisplayMetrics().also { d.getRealMetrics(it) }
                minOf(m.widthPixels, m.heightPixels)
            }
        }

    companion object {
        @Suppress("UNUSED_PARAMETER")
        private fun onBackClick(activity: UserPrivacyActivity, view: View?) {
            activity.finish()
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onPublicToggleClick(activity: UserPrivacyActivity, view: View?) {
            activity.lifecycleScope.launchWhenResumed {
                if (!AccountManager.isLoggedIn()) {
                    RouterHelper.toLogin(activity)
                    return@launchWhenResumed
                }
                // The switch's new state is the requested value; a successful result needs no
                // further action.
                activity.viewModel.setRecommendConfig(activity.binding.tglRecom.isChecked)
                    .collectLatest { result ->
                        if (result.isSuccess()) return@collectLatest
                        // On failure with null data nothing changes and no toast appears;
                        // otherwise the switch is set to the inverse of data, so data true turns
                        // it off.
                        val checked = result.data ?: return@collectLatest
                        activity.binding.tglRecom.isChecked = !checked
                        val message = result.message
                            ?: activity.getString(R.string.cmm_network_failed)
                        ToastUtil.show(activity, message)
                    }
            }
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onWithdrawClick(activity: UserPrivacyActivity, view: View?) {
            activity.showWithdrawDialog()
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onFollowToggleClick(activity: UserPrivacyActivity, view: View?) {
            activity.lifecycleScope.launchWhenResumed {
                if (!AccountManager.isLoggedIn()) {
                    RouterHelper.toLogin(activity)
                    return@launchWhenResumed
                }
                val checked = activity.binding.tglSlip.isChecked
                // This uses collect, not collectLatest; success requires isSuccess and data equal
                // to 0. Any other outcome restores the state from before the click and shows the
                // message, or the network-failure text when the message is null or empty.
                activity.viewModel.setSlipSwitch(checked).collect { result ->
                    val message = result.message?.takeIf { it.isNotEmpty() }
                    if (result.isSuccess() && result.data == 0) {
                        ToastUtil.show(
                            activity,
                            message ?: activity.getString(R.string.mine_setting_privacy_time_visible_set_succeed)
                        )
                        return@collect
                    }
                    activity.binding.tglSlip.isChecked = !checked
                    ToastUtil.show(
                        activity,
                        message ?: activity.getString(R.string.cmm_network_failed)
                    )
                }
            }
        }
    }
}
