/*
 * Sign-in screen that logs a user in with a mobile number and SMS code or through WeChat, and
 * shows the dialogs and event reports around that login. onCreate fills the routed fields, wires
 * the clickable views to onClick, builds the clickable privacy text and subscribes observers to
 * the LoginViewModel result streams and to the "user_change" bus event. onClick checks the privacy
 * checkbox before each send-code, login or WeChat action, validates input with FormValidator and
 * hands the request to a task object. A background scheduler runs LoginPostRunnable until
 * onDestroy. The view model's weak activity reference is set in onResume and cleared in onStop.
 */
package com.seldatra.ilisten.mine.ui

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.ui.view.EditorView
import com.seldatra.ilisten.mine.ui.view.TimeTextView
import com.seldatra.ilisten.mine.viewmodel.LoginViewModel
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import app.common.util.PreferenceStore
import app.event.UserChangeEvent
import app.stat.event.EventBuilder
import app.ui.toast.ToastUtils
import app.share.ui.ShareAuthListener
import app.share.ui.ShareHelper
import app.widget.dialog.ConfirmDialogBuilder
import app.loading.LoadingHelper
import event.EventBus
import app.base.utils.HighlightBuilder
import g.a.b.d.i.mine.api.model.ErrorInfo
import app.mine.account.SendCodeTask
import app.mine.account.PostLoginInfoTask
import app.mine.account.CountdownListener
import app.mine.account.UserAgreementOpener
import app.mine.account.PrivacyPolicyOpener
import app.mine.account.PrivacyToggleListener
import app.mine.account.QrCodeObserver
import app.mine.account.LoginSuccessObserver
import app.mine.account.VerifyCodeObserver
import app.mine.account.LoginResultObserver as MemberResultObserver
import app.mine.account.LoginPostRunnable
import app.mine.account.DismissDialogListener
import app.mine.account.DismissDialogSecondListener
import app.mine.login.LoginCallback
import input.validation.FormValidator
import input.validation.RuleType
import unnamed.LoginResultObserver
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

@Route(path = "/mine/login")
class LoginActivity : BaseActivity(R.layout.activity_login_layout), View.OnClickListener {

    /**
     * Built in onCreate and read from outside through getLoadingManager, so a read before onCreate
     * throws UninitializedPropertyAccessException.
     */
    lateinit var loadingManager: LoadingHelper

    /**
     * Activity-scoped through ViewModelProvider(this), so it outlives configuration changes while
     * the observers added in onCreate are tied to this instance's lifecycle.
     */
    lateinit var loginViewModel: LoginViewModel

    @JvmField
    @Autowired(name = "loginAction")
    var loginAction: String? = null

    /**
     * The extra key "targetSchem" differs from the property name, and the injector reads that
     * exact key.
     */
    @JvmField
    @Autowired(name = "targetSchem")
    var targetScheme: String? = null

    /**
     * Lazy, so the ErrorInfo is built on the first tap of the QR error tip, after injection; with
     * no "loginAction" extra its message is "login" and its code is 1, and every later tap posts
     * this same instance.
     */
    val loginParam = lazy {
        ErrorInfo().apply {
            code = 1
            message = loginAction ?: "login"
        }
    }

    private var refreshScheduler: ScheduledExecutorService? = null
    /**
     * 1000 * 60 * 8 = 480000 ms, eight minutes; the L suffix makes the value a Long, which
     * scheduleAtFixedRate takes.
     */
    private val refreshIntervalMs = 1000 * 60 * 8L

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so that loginAction and targetScheme are already set when the
        // rest of setup runs.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)

        this.loadingManager = LoadingHelper.Builder(this).build()

        // 返回
        val backBtn = findViewById<AppCompatImageView>(R.id.mBackBtn)
        backBtn.setOnClickListener(this)
        // 公众号
        findViewById<TextView>(R.id.mLoginWechatTips).setOnClickListener(this)
        // 隐私协议
        findViewById<TextView>(R.id.mPrivacyTv).setOnClickListener(this)
        // 从二维码登录
        findViewById<TextView>(R.id.mQrErrorTipsTv).setOnClickListener(this)
        // 设置发送验证码响应方法
        findViewById<TimeTextView>(R.id.mBindMobileGetCodeBtn).setOnClickListener(this)
        // 登录
        findViewById<Button>(R.id.mLoginBtn).setOnClickListener(this)

        // 微信登录
        val wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        // The WeChat button gets a listener only when the app is installed, so onClick's
        // mLoginWechatBtn branch can run only in that case; otherwise the button is GONE.
        if (wxApi.isWXAppInstalled) {
            findViewById<LinearLayout>(R.id.mLoginWechatBtn).apply {
                visibility = View.VISIBLE
                setOnClickListener(this@LoginActivity)
            }
        } else {
            findViewById<LinearLayout>(R.id.mLoginWechatBtn).apply {
                visibility = View.GONE
            }
        }
        // 验证码倒计时
        findViewById<TimeTextView>(R.id.mBindMobileGetCodeBtn)
            .setOnTimeChangedListener(CountdownListener(this))
        //隐私协议管理登录
        val tips = findViewById<TextView>(R.id.mPrivacyTv)
        // Each bracketed title is made both clickable, opening its document, and coloured; both
        // calls must pass the exact bracketed text so that it matches the text in the string
        // resource.
        val privacyTips = HighlightBuilder(this.getString(R.string.mine_privacy_user_server))
        privacyTips.setClickable(
            "《" + this.getString(R.string.mine_seldatra_user_agremment) + "》",
            UserAgreementOpener(this),
            true
        )
        privacyTips.setColor(
            this,
            "《" + getString(R.string.mine_seldatra_user_agremment) + "》",
            R.color.mine_main_color_brown_2
        )
        privacyTips.setClickable(
            "《" + getString(R.string.mine_user_privacy) + "》",
            PrivacyPolicyOpener(this),
            true
        )
        privacyTips.setColor(
            this,
            "《" + getString(R.string.mine_user_privacy) + "》",
            R.color.mine_main_color_brown_2
        )
        tips.text = privacyTips.builder
        // LinkMovementMethod is what passes taps to the clickable spans; without it the two titles
        // would show their colour but ignore taps.
        findViewById<TextView>(R.id.mPrivacyTv).movementMethod = LinkMovementMethod.getInstance()
        // 其他设置
        val sp = PreferenceStore.instance
        // Restores the stored acceptance, and the listener is attached only afterwards, so this
        // restore does not fire PrivacyToggleListener; on first run the default false leaves the
        // box unchecked.
        if (sp.preferences.getBoolean("accetp_privacy_login", false)) {
            findViewById<CheckBox>(R.id.mPrivacyCheckBox).isChecked = true
        }
        findViewById<CheckBox>(R.id.mPrivacyCheckBox).setOnCheckedChangeListener(PrivacyToggleListener)


        loginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        // 设置 二维码获取结果
        loginViewModel.actionResult.observe(this, QrCodeObserver(this))

        // 登录成功 回调
        EventBus.with<UserChangeEvent>("user_change").observe(this, LoginSuccessObserver(this))

        // 请求验证码 响应
        loginViewModel.verifyCodeQuery.observe(this, VerifyCodeObserver(this))

        // 验证码登录 响应
        loginViewModel.verifyResult.observe(this, LoginResultObserver(0, this))

        // 微信登录 响应
        loginViewModel.wechatResult.observe(this, LoginResultObserver(1, this))

        loginViewModel.memberResult.observe(this, MemberResultObserver(this))

        // Initial delay 0 runs LoginPostRunnable at once on the executor's own thread, then every
        // 480000 ms until onDestroy shuts it down.
        this.refreshScheduler = Executors.newSingleThreadScheduledExecutor()
            .apply {
                this.scheduleAtFixedRate(
                    LoginPostRunnable(this@LoginActivity),
                    0,
                    refreshIntervalMs,
                    TimeUnit.MILLISECONDS
                )
            }

        // hide keyboard
        this.findViewById<View>(android.R.id.content).setOnClickListener(object : View.OnClickListener {
            // A tap anywhere on the content root that no child handles hides the soft keyboard,
            // using the decor view's window token.
            override fun onClick(v: View?) {
                val view = this@LoginActivity.window.peekDecorView()
                val inputManager = this@LoginActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(view.windowToken, 0)
            }
        })
    }

    override fun onDestroy() {
        // shutdownNow cancels the pending runs and interrupts a running one, so LoginPostRunnable
        // does not outlive the screen.
        this.refreshScheduler?.shutdownNow()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Set again on every resume, so the view model points to the instance in the foreground
        // without keeping it alive.
        loginViewModel.activityRef = WeakReference(this)
    }

    override fun onStop() {
        super.onStop()
        val ref = loginViewModel.activityRef?.get()
        // Cleared only while the reference still names this instance; if another LoginActivity
        // resumed before this one stopped, its reference is kept.
        if (ref == this) {
            loginViewModel.activityRef = null
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.mBackBtn -> {
                this.finish()
            }
            R.id.mQrErrorTipsTv -> {
                // postValue may be called from any thread; the view model reacts to actionRequest,
                // and its answer reaches QrCodeObserver through actionResult.
                loginViewModel.actionRequest.postValue(this.loginParam.value)
            }
            R.id.mBindMobileGetCodeBtn -> {
                // Each action branch returns early with a toast when the privacy box is unchecked,
                // before reading any input.
                if (!this.checkPrivacyAccepted()) return

                val mobile = this.findViewById<EditorView>(R.id.mAccountEditorView).text.toString()
                val validator = FormValidator()
                validator.addRule(
                    mobile,
                    getString(R.string.mine_mobile_validate_error),
                    RuleType.MOBILE
                )
                // SendCodeTask is handed to the validator together with the mobile number that was
                // checked.
                validator.validate(SendCodeTask(this, mobile))
            }
            R.id.mLoginBtn -> {
                if (!this.checkPrivacyAccepted()) return

                // Resets the shared start time, so login_sec in the later event report counts
                // seconds from this tap.
                lastActionTime = SystemClock.elapsedRealtime()
                val mobile = this.findViewById<EditorView>(R.id.mAccountEditorView).text.toString()
                val code =
                    this.findViewById<EditorView>(R.id.mBindMobileCodeEditorView).text.toString()
                val validator = FormValidator()
                validator.addRule(
                    mobile,
                    this.getString(R.string.mine_mobile_validate_error),
                    RuleType.MOBILE
                )
                validator.addRule(
                    code,
                    this.getString(R.string.mine_sms_code_validate_error),
                    RuleType.SMS_CODE
                )
                // Both the MOBILE and SMS_CODE rules are registered before validate, which
                // receives the task carrying the number and code.
                validator.validate(PostLoginInfoTask(this, mobile, code))
            }
            // Deliberately empty: these views have click listeners, and the privacy title links
            // are handled by their spans.
            R.id.mLoginWechatTips, R.id.mPrivacyTv -> {

            }
            R.id.mLoginWechatBtn -> {
                if (!this.checkPrivacyAccepted()) return
                lastActionTime = SystemClock.elapsedRealtime()

                // Runs only while the view model holds a live activity, which onResume sets; that
                // activity hosts the authorization.
                if (this.loginViewModel.activityRef?.get() != null) {
                    val shareHelper = ShareHelper.getInstance()
                    val activity = loginViewModel.activityRef?.get()
                    val loginCallback = LoginCallback(loginViewModel)

                    // The config with isNeedAuthOnGetUserInfo(true) is applied before
                    // getPlatformInfo, and ShareAuthListener passes the outcome to a LoginCallback
                    // that wraps the view model.
                    val config = UMShareConfig().also {
                        it.isNeedAuthOnGetUserInfo(true)
                    }
                    UMShareAPI.get(activity).setShareConfig(config)

                    UMShareAPI.get(shareHelper.context).getPlatformInfo(
                        activity,
                        shareHelper.toShareMedia(4),
                        ShareAuthListener(shareHelper, loginCallback)
                    )
                }
            }
        }
    }

    /**
     * Returns the checkbox state and shows the acceptance tip only when it is unchecked.
     */
    private fun checkPrivacyAccepted(): Boolean {
        val privacyCheckBox = findViewById<CheckBox>(R.id.mPrivacyCheckBox)
        val accepted = privacyCheckBox.isChecked
        if (!accepted) {
            ToastUtils.show(R.string.mine_accept_privacy_user_server_tips, 0)
        }
        return accepted
    }

    companion object {
        val emptyInstance = null as LoginActivity?

        var lastActionTime: Long = SystemClock.elapsedRealtime()
        @JvmStatic
        fun secondsSinceLastAction(): Long {
            // Integer division truncates: 2500 ms gives 2 seconds.
            return (SystemClock.elapsedRealtime() - lastActionTime) / 1000L
        }

        /** The tag of the account log lines of the sign-in and bind-mobile screens. */
        @JvmStatic
        fun logTag(): String = "LoginActivity"

        /**
         * Reports the "login" event of a WeChat login with its result and the seconds since the
         * last login action.
         */
        fun eventReport(activity: LoginActivity, result: String) {
            // Reports "way" "wechat" with the given result, and the truncated seconds since
            // lastActionTime go in as login_sec.
            EventBuilder(activity, "login", "1", null)
                .put("way", "wechat")
                .put("result", result)
                .putLong("login_sec", secondsSinceLastAction())
                .send()
        }

        /**
         * The same event for a login with mobile number and code.
         */
        fun eventReportAccount(activity: LoginActivity, result: String) {
            // Same fields as the WeChat report apart from "way".
            EventBuilder(activity, "login", "1", null)
                .put("way", "account")
                .put("result", result)
                .putLong("login_sec", secondsSinceLastAction())
                .send()
        }

        fun getLoadingManager(activity: LoginActivity): LoadingHelper {
            return activity.loadingManager
        }

        @JvmStatic
        fun getLoginViewModel(activity: LoginActivity): LoginViewModel {
            return activity.loginViewModel
        }

        @JvmStatic
        fun showWriteOffDialog(activity: LoginActivity) {
            // Shows a single-button dialog telling the user the account has been written off;
            // DismissDialogListener handles the tap.
            ConfirmDialogBuilder(activity).apply {
                setMessage(activity.getString(R.string.mine_account_already_written_off))
                contentStyle = R.style.AppTheme_Dialog_Content
                setPositiveText(R.string.cmm_known)
                clickListener = DismissDialogListener
                show()
            }
        }

        @JvmStatic
        fun showDeviceLimitDialog(activity: LoginActivity) {
            ConfirmDialogBuilder(activity).apply {
                // Sets the text as a SpannableString through messageText, not setMessage, and uses
                // DismissDialogSecondListener for the tap.
                messageText = SpannableString(activity.getString(R.string.mine_device_over_max))
                contentStyle = R.style.AppTheme_Dialog_Content
                setPositiveText(R.string.cmm_known)
                clickListener = DismissDialogSecondListener
                show()
            }
        }
    }
}
