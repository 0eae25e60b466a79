/*
 * Builds the user center screen: it shows account, VIP and age details, runs a bottom banner ad
 * and an embedded H5 page, and sends each tapped entry to its page, dialog or action. onCreate
 * wires the click handlers, observers and ad, then fills the views once through refreshUserInfo;
 * user-change events, the edit callback and the pay result all refresh or re-query from there. The
 * view model `ucVM` is shared by the member-info observer, the edit callback and the pay-result
 * poll. A pay screen opened with request code 3001 comes back through onActivityResult, which
 * restarts one polling job on the view model.
 */
package com.seldatra.ilisten.mine.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.ad.view.ADBannerView
import com.seldatra.android.browser.WebViewActivity
import com.seldatra.android.browser.WebViewFragment
import com.seldatra.android.widget.view.CircleImageView
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.viewmodel.UserCenterVM
import app.AppInfo
import ad.request.AdRequest
import event.EventBus
import app.image.loader.ImageRequest
import app.loading.LoadingHelper
import app.analytics.Analytics
import app.stat.event.EventReporter
import app.settings.SettingsAccessor
import app.ui.toast.ToastUtils
import app.event.UserChangeEvent
import app.account.model.MessagePoller
import app.mine.repo.MineRepo
import app.support.openSupportChat
import app.mine.login.userCenterPollJob
import app.mine.account.UserCenterBannerAds
import app.mine.account.UserCenterStateObserver
import kotlinx.coroutines.launch
import java.util.Locale
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.AutoSizeConfig

/**
 * Reached through the router path below; also the callback target for the age edit dialog it
 * shows.
 */
@Route(path = "/mine/user/center")
class UserCenterActivity : BaseActivity(R.layout.activity_user_center_layout), View.OnClickListener,
    EditDialogFragment.EditCallback {

    /**
     * Looked up by tag in onCreate, so the layout must already hold a WebViewFragment under
     * "frg_webview_ad"; a missing fragment makes the cast throw.
     */
    private lateinit var webViewAdFragment: WebViewFragment
    internal lateinit var customLoadingManager: LoadingHelper

    /**
     * Created in onCreate before any click or event can reach it, so later handlers treat it as
     * initialized.
     */
    private lateinit var ucVM: UserCenterVM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Obtained from the activity's ViewModelProvider, so the same instance and its running
        // requestJob survive configuration changes.
        ucVM = ViewModelProvider(this).get(UserCenterVM::class.java)
        ucVM.memberInfo.observe(this, UserCenterStateObserver(this))

        customLoadingManager =
            LoadingHelper.Builder(this).build()

        webViewAdFragment =
            supportFragmentManager.findFragmentByTag("frg_webview_ad") as WebViewFragment
        webViewAdFragment.setUrl(h5Url("h5/hd/vippage/home"))

        // The back button just closes the activity; every other entry below goes through onClick
        // and is told apart by view id.
        findViewById<AppCompatImageView>(R.id.mBackBtn).setOnClickListener { finish() }
        findViewById<CircleImageView>(R.id.mAvatar).setOnClickListener(this@UserCenterActivity)
        findViewById<ConstraintLayout>(R.id.mineVipArea).setOnClickListener(this@UserCenterActivity)
        findViewById<AppCompatImageView>(R.id.mVipTagIv).setOnClickListener(this@UserCenterActivity)
        findViewById<TextView>(R.id.mUserIdUnLogin).setOnClickListener(this@UserCenterActivity)
        findViewById<TextView>(R.id.mUserNameUnLogin).setOnClickListener(this@UserCenterActivity)
        findViewById<TextView>(R.id.mBabyAgeTv).setOnClickListener(this@UserCenterActivity)
        findViewById<LinearLayout>(R.id.mVipBtnLL).setOnClickListener(this@UserCenterActivity)
        findViewById<View>(R.id.mShellBtn).setOnClickListener(this@UserCenterActivity)
        findViewById<View>(R.id.mRedeemBtn).setOnClickListener(this@UserCenterActivity)
        findViewById<View>(R.id.mPurchase).setOnClickListener(this@UserCenterActivity)
        findViewById<TextView>(R.id.mineIdCopyTv).setOnClickListener(this@UserCenterActivity)
        findViewById<View>(R.id.mSettingBtn).setOnClickListener(this@UserCenterActivity)
        // these channels hide the customer service entry
        if (listOf("tongtai002", "tongtai005", "DSL001", "BD001").contains(AppInfo.channel)) {
            // For the listed channels the button is hidden and gets no listener, so the mCustomBtn
            // branch in onClick is never reached for them.
            findViewById<View>(R.id.mCustomBtn).isVisible = false
        } else {
            findViewById<View>(R.id.mCustomBtn).setOnClickListener(this@UserCenterActivity)
        }

        //fetch user info
        MineRepo.fetchMember()

        // bottom banner ad
        findViewById<ADBannerView>(R.id.mMineBottomAd).run {
            val adRequest = AdRequest.Builder().apply {
                // Falls back to 8 when no settings provider is present.
                this.setAge(SettingsAccessor.provider?.getMode() ?: 8)
                this.position = "hd_minebottom2"
            }.create()

            // The banner is bound to this activity's lifecycle before its listener is attached and
            // the ad is loaded.
            this.bindLifecycle(this@UserCenterActivity)
            this.attachListener(UserCenterBannerAds(this@UserCenterActivity))
            this.onLoadAd(adRequest)
        }

        // Fills the views once from stored settings, without waiting for the fetch above to
        // return.
        refreshUserInfo()

        // 监听用户变更事件
        EventBus.userEvent().observe(this, Observer<UserChangeEvent> {
            // Any user change redraws the views from settings and then cancels the view model's
            // in-flight request.
            refreshUserInfo()
            ucVM.cancelRequest()
        })
        // 埋点
        EventReporter(this, "minepage").send()
    }

    /**
     * Only a successful save is posted into the view model; the views are redrawn either way so
     * they show the stored values.
     */
    override fun onSaved(value: String, success: Boolean) {
        if (success) {
            ucVM.userIdInput.postValue(value)
        }
        refreshUserInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 3001 matches the request code used when the VIP card opens "/order/pay", so only a
        // confirmed result from that screen starts polling.
        if (requestCode == 3001 && resultCode == RESULT_OK) {
            // The poll interval is set to 2000 before the new job starts.
            MessagePoller.setPollInterval(2000)
            // Any earlier job is cancelled first, so repeated results keep a single poll running
            // in the view model's scope.
            ucVM.requestJob?.cancel()
            ucVM.requestJob = ucVM.viewModelScope.launch {
                ucVM.userCenterPollJob(3L)
            }
        }
    }

    // Builds an H5 page URL on the web host
    private fun h5Url(vararg paths: String): String {
        val builder = StringBuilder()
        for (path in paths) {
            if (!TextUtils.isEmpty(path)) {
                builder.append("/")
                builder.append(path)
            }
        }
        return String.format(Locale.US, "%s%s", "https://open.service.example", builder.toString())
    }

    /**
     * Redraws header, VIP state, age label and VIP button text from SettingsAccessor; called from
     * onCreate, onSaved and on every user-change event.
     */
    private fun refreshUserInfo() {
        val account = SettingsAccessor
        // The logged-in branch switches between the two view groups and picks the crown image and
        // background from the subscription flag.
        if (account.isLoggedIn()) {
            // A null provider or token gives an empty string as the image source; the view's
            // measured size is passed as the target size.
            ImageRequest.Builder(account.provider?.getToken() ?: "").apply {
                this.size(findViewById<CircleImageView>(R.id.mAvatar).measuredWidth, findViewById<CircleImageView>(R.id.mAvatar).measuredHeight)
                this.placeholderId = R.drawable.iv_default_header
                this.into(findViewById<CircleImageView>(R.id.mAvatar))
            }
            findViewById<TextView>(R.id.mUserName).text = account.provider?.getSessionId()
            findViewById<TextView>(R.id.mUserId).text =
                String.format("%s", getString(R.string.mine_user_id).format(account.getUserId()))
            // The copy label is parsed as HTML, so markup in that string resource is rendered.
            findViewById<TextView>(R.id.mineIdCopyTv).text =
                Html.fromHtml(getString(R.string.mine_id_copy))
            if (account.provider?.isSubscribed() == true) {
                ImageRequest.Builder(R.drawable.crown_grey_vip).into(findViewById<AppCompatImageView>(R.id.mVipTagIv))
                findViewById<AppCompatImageView>(R.id.mUserUnVipBg).isGone = true
                findViewById<View>(R.id.mUserVipBg).isVisible = true
            } else {
                ImageRequest.Builder(R.drawable.crown_grey_unvip).into(findViewById<AppCompatImageView>(R.id.mVipTagIv))
                findViewById<AppCompatImageView>(R.id.mUserUnVipBg).isVisible = true
                findViewById<View>(R.id.mUserVipBg).isGone = true
            }
            findViewById<Group>(R.id.mGroupLogin).isVisible = true
            findViewById<Group>(R.id.mGroupUnLogin).isGone = true
        } else {
            ImageRequest.Builder(R.drawable.iv_default_header).into(findViewById<CircleImageView>(R.id.mAvatar))
            ImageRequest.Builder(R.drawable.crown_grey_unvip).into(findViewById<AppCompatImageView>(R.id.mVipTagIv))
            findViewById<Group>(R.id.mGroupLogin).isGone = true
            findViewById<Group>(R.id.mGroupUnLogin).isVisible = true
            findViewById<AppCompatImageView>(R.id.mUserUnVipBg).isVisible = true
            findViewById<View>(R.id.mUserVipBg).isGone = true
        }
        // Level 1 picks the boy label; any other level, including a null provider, picks the girl
        // label.
        if (account.provider?.getLevel() == 1) {
            findViewById<TextView>(R.id.mBabyAgeTv).text =
                String.format("%s", getString(R.string.mine_boy_age).format(account.provider?.getMode()))
        } else {
            findViewById<TextView>(R.id.mBabyAgeTv).text =
                String.format("%s", getString(R.string.mine_girl_age).format(account.provider?.getMode()))
        }
        findViewById<TextView>(R.id.mVipText).text = account.provider?.getDeviceKey()
        // Button text: logged in and subscribed and VIP shows look-VIP; subscribed but not VIP
        // shows manage-subscription; logged in but not subscribed shows buy-now; not logged in
        // shows look-VIP. This branch reads the provider's login flag, not account.isLoggedIn().
        if (account.provider?.isLoggedIn() == true) {
            if (account.provider?.isSubscribed() == true) {
                if (account.provider?.isVip() == true) {
                    findViewById<TextView>(R.id.mVipBtn).text =
                        getString(R.string.mine_look_vip) // 查看VIP
                } else {
                    findViewById<TextView>(R.id.mVipBtn).text =
                        getString(R.string.mine_manager_subscribe) // 管理订阅
                }
            } else {
                findViewById<TextView>(R.id.mVipBtn).text =
                    getString(R.string.mine_buy_vip_imeditely) // 立即开通
            }

        } else {
            findViewById<TextView>(R.id.mVipBtn).text =
                getString(R.string.mine_look_vip) // "查看VIP"
        }
    }

    /**
     * Dispatches every registered click by view id; ids without a branch do nothing.
     */
    override fun onClick(v: View) {
        val account = SettingsAccessor
        when (v.id) {
            R.id.mVipBtnLL, R.id.mineVipArea -> { // 查看VIP
                Analytics.trackProfile(this, "vippay")

                // 埋点--VIP卡片点击
                val state = if (account.provider?.isLoggedIn() == true) {
                    if (account.provider?.isSubscribed() == true) {
                        if (account.provider?.isVip() == true) {
                            3
                        } else {
                            if (account.provider?.isDebug() == true) {
                                2
                            } else {
                                1
                            }
                        }
                    } else {
                        0
                    }
                } else {
                    4
                }
                EventReporter(this@UserCenterActivity, "mine_vipcard").apply {
                    putInt("stateid", state)
                }.send()
                // Subscribed users are sent with "renewal", others with "account"; the 3001
                // request code brings the result back to onActivityResult.
                ARouter.getInstance().build("/order/pay")
                    .withString("buy_action",
                        if (account.provider?.isSubscribed() == true) "renewal" else "account"
                    )
                    .navigation(this, 3001)
            }
            R.id.mVipTagIv, R.id.mUserNameUnLogin, R.id.mUserIdUnLogin, R.id.mAvatar -> { //登录
                // When already logged in these header views do nothing, and no event is sent.
                if (account.provider?.isLoggedIn() != true) {
                    ARouter.getInstance().build("/mine/login").withString(
                        "loginAction", "login"
                    ).navigation()
                    //埋点 点击登录按钮
                    EventReporter(this, "mine_dl").send()
                }
            }

            R.id.mBabyAgeTv -> { //用户 年龄
                // Density is re-applied from the design width before the dialog is created, so the
                // dialog is laid out at that density.
                AutoSizeCompat.autoConvertDensity(resources, AutoSizeConfig.getInstance().designWidthInDp.toFloat(), true)
                Analytics.trackProfile(this, "userinfo")
                val editDialog = EditDialogFragment()
                val fm = supportFragmentManager
                val fragmentTransaction: FragmentTransaction = fm.beginTransaction()
                fragmentTransaction.add(editDialog, "edit")
                // commitNow adds the dialog at once; its saved value comes back through onSaved.
                fragmentTransaction.commitNow()
                fm.executePendingTransactions()
                //埋点--我的页面年龄编辑点击
                EventReporter(this@UserCenterActivity, "mine_nl").send()
            }
            R.id.mPurchase -> {
                // 埋点--我的页面-我的已购
                EventReporter(this@UserCenterActivity, "mine_wdyk").send()
                // The event is sent before the login check, so it is counted whether or not the
                // user is logged in.
                if (account.provider?.isLoggedIn() == true) {
                    ARouter.getInstance().build("/mine/auth/list").navigation(this@UserCenterActivity)
                } else {
                    ARouter.getInstance().build("/mine/login").navigation()
                }
            }
            R.id.mSettingBtn -> {
                // 埋点--设置
                EventReporter(
                    this@UserCenterActivity, "mine_sz"
                ).send()
                ARouter.getInstance().build("/mine/setting").navigation()
            }
            R.id.mCustomBtn -> {
                //埋点--咨询客服点击
                EventReporter(
                    this@UserCenterActivity, "mine_zxkf"
                ).send()
                Analytics.trackProfile(this, "customer_service")
                openSupportChat(this)
            }
            R.id.mRedeemBtn -> { // 兑换码

                //埋点--我的页面兑换码点击
                EventReporter(this@UserCenterActivity, "mine_dhmdh").send()
                if (account.provider?.isLoggedIn() == true) {
                    Analytics.trackProfile(this, "redeem")
                    val notifyH5 = h5Url("h5/hd/exchangeCode")
                    val intent = Intent().apply {
                        putExtra("url", notifyH5)
                        putExtra("fullscreen", 1)
                        putExtra("orientation", -1)
                        putExtra("toolbar_color", Color.WHITE)
                        putExtra("text_color", Color.WHITE)
                        putExtra("text_color_on", Color.BLACK)
                        putExtra("back_icon", Color.WHITE)
                        putExtra("back_icon_on", Color.WHITE)
                    }
                    intent.setClass(this, WebViewActivity::class.java)
                    // The new-task flag is added before starting, even though this is launched
                    // from an activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                } else {
                    ARouter.getInstance().build("/mine/login").navigation()
                }
            }
            // Only tracks the tap and shows a toast; no page is opened.
            R.id.mShellBtn -> { // 我的贝壳
                Analytics.trackProfile(this, "bk")
                ToastUtils.show("敬请期待~")
                //埋点--我的页面我的贝壳点击
                EventReporter(
                    this@UserCenterActivity, "mine_wdbk"
                ).send()
            }
            R.id.mineIdCopyTv -> {
                val cmb: ClipboardManager =
                    this@UserCenterActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the user id as plain text labelled "account_id"; a null provider or id
                // copies "0".
                cmb.setPrimaryClip(ClipData.newPlainText("account_id", account.provider?.getUserId() ?: "0"))
                ToastUtils.show(getString(R.string.mine_seldatra_id_copyed))
            }
        }
    }
}
