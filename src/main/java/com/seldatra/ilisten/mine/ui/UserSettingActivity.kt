/*
 * Shows the user settings screen. onCreate registers this activity as the single click listener
 * for every clickable row, shows the app version, starts an automatic update check, and shows the
 * logout row only when the settings provider reports a logged-in user. onClick dispatches on the
 * view id. Three rows navigate by ARouter path, and two open WebViewActivity with a page address
 * and display extras. The update row runs a manual check reported to the nested
 * UpdateCheckListener, logout asks for confirmation first, and back finishes the activity.
 */
package com.seldatra.ilisten.mine.ui

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.browser.WebViewActivity
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.viewmodel.UserSettingVM

import app.AppInfo
import app.settings.SettingsAccessor
import app.widget.dialog.ConfirmDialogBuilder
import app.mine.account.LogoutDialogListener
import app.mine.account.NewVersionListener
import app.upgrade.UpdateInfo
import app.upgrade.api.UpgradeManager
import app.upgrade.request.UpgradeCallback
import app.ui.toast.ToastUtils

/**
 * Registered under the "/mine/setting" route so ARouter can open it by path. The layout id passed
 * to BaseActivity must contain every view id looked up below.
 */
@Route(path = "/mine/setting")
class UserSettingActivity : BaseActivity(R.layout.activity_user_setting_layout), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewModelProvider(this).get(UserSettingVM::class.java)

        // Every clickable view uses the activity itself as listener. Adding a row means adding
        // both a setOnClickListener call here and a matching branch in onClick.
        findViewById<TextView>(R.id.mSecurityCenter).setOnClickListener(this)
        findViewById<TextView>(R.id.mSoftware).setOnClickListener(this)
        findViewById<TextView>(R.id.mSeldatraUserPrivacy).setOnClickListener(this)
        findViewById<TextView>(R.id.mSeldatraUserAgremment).setOnClickListener(this)
        findViewById<TextView>(R.id.mSeldatraPrivacy).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.mLogoutBtn).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.mBackBtn).setOnClickListener(this)

        // Shows the version with a V prefix, so a verName of 3.2.0 displays as V3.2.0.
        findViewById<TextView>(R.id.mNewVersionTagIv).text = "V${AppInfo.verName}"
        findViewById<LinearLayout>(R.id.mCheckUpdateApp).setOnClickListener(this)
        // Checks for updates as soon as the screen opens and reports through NewVersionListener,
        // which is given this activity. The manual check in onClick uses a different callback.
        UpgradeManager().autoCheckUpdate(NewVersionListener(this))

        // Logout is only offered to a signed-in user
        findViewById<LinearLayout>(R.id.mLogoutBtn).isVisible = SettingsAccessor.provider?.isLoggedIn() == true
    }

    override fun onClick(v: View?) {
        // v is nullable, so a null view matches no branch and the click is ignored.
        when (v?.id) {
            R.id.mSecurityCenter -> ARouter.getInstance().build("/mine/security").navigation(this)
            R.id.mSoftware -> ARouter.getInstance().build("/mine/setting/software").navigation(this)
            R.id.mSeldatraUserPrivacy -> ARouter.getInstance().build("/mine/setting/privacy").navigation(this)
            // Opens the user agreement in WebViewActivity. That activity reads these extras by
            // key, so the key strings here must match the ones it reads.
            R.id.mSeldatraUserAgremment -> {
                val title = getString(R.string.mine_seldatra_user_agremment)
                val intent = Intent()
                intent.putExtra("url", "https://www.company.example/mobile/vip/xieyi.html")
                if (title != null) {
                    intent.putExtra("title", title)
                }
                intent.putExtra("fullscreen", 0)
                intent.putExtra("orientation", -1)
                intent.putExtra("toolbar_color", -1)
                intent.putExtra("text_color", -1)
                intent.putExtra("text_color_on", -16777216)
                intent.putExtra("back_icon", -1)
                intent.putExtra("back_icon_on", -1)
                intent.setClass(this, WebViewActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
            // Uses the same extras as the agreement branch except for the page address and title.
            // Any change to the extra set has to be made in both branches.
            R.id.mSeldatraPrivacy -> {
                val title = getString(R.string.mine_user_privacy)
                val intent = Intent()
                intent.putExtra("url", "https://app.company.example/home/privacy")
                if (title != null) {
                    intent.putExtra("title", title)
                }
                intent.putExtra("fullscreen", 0)
                intent.putExtra("orientation", -1)
                intent.putExtra("toolbar_color", -1)
                intent.putExtra("text_color", -1)
                intent.putExtra("text_color_on", -16777216)
                intent.putExtra("back_icon", -1)
                intent.putExtra("back_icon_on", -1)
                intent.setClass(this, WebViewActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
            // Each tap creates a new UpgradeManager and reports to UpdateCheckListener. A failure
            // with a code other than -1 then shows the mine_update_newest_tips toast.
            R.id.mCheckUpdateApp -> {
                UpgradeManager().autoCheckUpdate(UpdateCheckListener())
            }
            // Logout happens only after confirmation. The dialog can't be cancelled or dismissed
            // by touching outside it, so the user has to pick cancel or confirm, and
            // LogoutDialogListener handles the choice.
            R.id.mLogoutBtn -> {
                ConfirmDialogBuilder(this).apply {
                    messageText = SpannableString(getString(R.string.mine_alert_logout))
                    contentStyle = R.style.AppTheme_Dialog_Content
                    negativeText = getString(R.string.cmm_cancel)
                    setPositiveText(R.string.cmm_confirm)
                    // The qualified this is needed because inside apply, plain this is the builder
                    // rather than the activity.
                    clickListener = LogoutDialogListener(this@UserSettingActivity)
                    cancelable = false
                    canceledOnTouchOutside = false
                }.show()
            }
            R.id.mBackBtn -> {
                finish()
            }
        }
    }

    /**
     * Declared as a nested class, not an inner one, so it holds no reference to the activity.
     */
    class UpdateCheckListener : UpgradeCallback {
        /**
         * Does nothing on success and returns false.
         */
        override fun onSuccess(info: UpdateInfo?): Boolean {
            return false
        }

        override fun onFailure(code: Int, msg: String?): Boolean {
            // A code of -1 returns false with no toast. Any other code, for example 0, shows the
            // toast and returns true.
            if (code != -1) {
                ToastUtils.show(R.string.mine_update_newest_tips, 0)
                return true
            }
            return false
        }
    }
}
