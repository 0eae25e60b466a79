package app.account

import android.util.Log
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import app.AppInfo
import app.AppRuntime
import app.event.UserChangeEvent
import app.account.model.AccountEvent
import app.mine.repo.MineRepo
import app.mine.db.entity.AccountEntity
import app.common.util.PreferenceStore
import app.common.PolicyHolder
import event.EventBus
import app.network.request.BaseResultCallback
import app.network.request.HttpClient2
import app.network.request.HttpRequest
import app.settings.SettingsAccessor as SettingsSourceHolder
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.MemberInfoResult
import com.seldatra.ilisten.mine.repo.api.result.V4TokenResult
import com.seldatra.ilisten.mine.R
import com.sobot.chat.ZCSobotApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.reflect.Type

object AccountManager {
    var authUser = ""
    var authToken = ""

    /** The user id of a logged-out user. */
    const val GUEST_ID = "0"

    @JvmStatic
    val instance: AccountManager
        get() = this

    /** Logged in: AccountInfo holds a user id (logout resets it to 0). */
    @JvmStatic
    fun isLoggedIn(): Boolean = AccountInfo.isLoggedIn()

    @JvmStatic
    fun isLogin(): Boolean = isLoggedIn()

    @JvmStatic
    fun isUserLoggedIn(): Boolean = isLoggedIn()

    @JvmStatic
    fun isAccountAvailable(): Boolean = isLoggedIn()

    @JvmStatic
    fun getUserId(): String = AccountInfo.getUserId()

    @JvmStatic
    fun userId(): String = getUserId()

    val userId: String
        @JvmName("userIdValue") get() = getUserId()

    @JvmStatic
    fun currentUserId(): String = getUserId()

    @JvmStatic
    fun uid(): String = getUserId()

    @JvmStatic
    fun getUid(): String = getUserId()

    @JvmStatic
    fun getAccountId(): String = getUserId()

    /** The user id, or the guest id while logged out. */
    @JvmStatic
    fun getUserIdOrGuest(): String = if (isLoggedIn()) getUserId() else GUEST_ID

    /** VIP member (AccountInfo's subscribed state). */
    @JvmStatic
    fun isVip(): Boolean = AccountInfo.isSubscribed()

    val isVip: Boolean
        @JvmName("isVipValue") get() = isVip()

    /** Renews the VIP membership automatically. */
    @JvmStatic
    fun hasSubscription(): Boolean = AccountInfo.userInfo.isSubscribeVip

    val hasSubscription: Boolean
        @JvmName("hasSubscriptionValue") get() = hasSubscription()

    @JvmStatic
    fun nickname(): String? = AccountInfo.userInfo.userNick

    @JvmStatic
    fun avatarUrl(): String? = AccountInfo.userInfo.avatar

    /** The v4 token the requests carry. */
    @JvmStatic
    fun authToken(): String = authToken

    val currentToken: String
        get() = authToken

    /** The child's age in whole years, from the birthday set in the app. */
    @JvmStatic
    fun getAge(): Int = AccountInfo.getMode()

    @JvmStatic
    fun update(account: MemberInfoResult.DataBean?) = updateAccount(account)

    @JvmStatic
    fun avatar(): String? = avatarUrl()

    @JvmStatic
    fun age(): Int = getAge()

    // What the in-app pay page shows of the account (BrowserInitializer). Member info brings the
    // story membership; trial, single rights and the reading stage are held here as set for the account.
    /** Names of the two memberships. */
    val storyName: String
        get() = AppRuntime.app().getString(R.string.acc_story_vip_name)

    val knowledgeName: String
        get() = AppRuntime.app().getString(R.string.acc_knowledge_vip_name)

    /** Never a story member: no membership end date on record. */
    val isStoryNew: Boolean
        get() = AccountInfo.userInfo.vipValidDate.isNullOrEmpty()

    @JvmField
    var isTrial = false

    @JvmField
    var storyRight = false

    @JvmField
    var knowledgeRight = false

    /** The reading stage set for the account: its id and age range (from, to); null when none. */
    @JvmField
    var readStage: Triple<Int, Int, Int>? = null

    fun hasStoryRight(): Boolean = storyRight

    fun hasKnowledgeRight(): Boolean = knowledgeRight

    /** A story member: the story membership is in force or the account holds the story right. */
    fun isStoryVip(): Boolean = isVip() || storyRight

    fun isKnowledgeVip(): Boolean = knowledgeRight

    /** Whether the account is a child's account, as set for the account (the time lists show such accounts all records). */
    @JvmField
    var childAccount = false

    fun isChild(): Boolean = childAccount

    /** The head wear (avatar frame) of the account as last set from its user info; null when none. */
    @JvmField
    var headWear: String? = null

    fun headWearUrl(): String? = headWear

    /** The mobile bound to the account as its member info last gave it; empty when none. */
    @JvmField
    var mobile: String = ""

    fun getMobile(): String = mobile

    fun readStageId(): Int? = readStage?.first

    fun readStageAge(): Pair<Int, Int>? = readStage?.let { Pair(it.second, it.third) }

    /** 2 forever member, 1 member, 0 none. */
    fun memberLevel(): Int = when {
        AccountInfo.isVip() -> 2
        AccountInfo.isSubscribed() -> 1
        else -> 0
    }

    /** The device the account's requests come from. */
    fun deviceToken(): String = AppInfo.deviceId

    fun channel(): String = AppInfo.channel

    /** The child's gender as set in the app (1 is the default). */
    @JvmStatic
    fun gender(): Int = AccountInfo.gender

    private fun notifyAuthChanged() {
        EventBus.get<Pair<Boolean, String>>("dd_auth_changed").post(Pair(false, ""))
    }

    fun isUserToken(token: String): Boolean {
        return token.startsWith("JwtUser")
    }

    /**
     * 退出登录
     */
    fun logout() {
        // Work runs off the caller's thread, so logout() returns before any state is cleared.
        CoroutineScope(Dispatchers.IO).launch {
            // 删除本地账号记录
            MineRepo.clearUserInfo(SettingsSourceHolder.source?.getUserId() ?: "0")
            // 解绑设备
            MineRepo.unBindDevice()
            // 清理登录状态
            clearSession()
            // 重置账号信息
            AccountInfo.userInfo.apply {
                // A userId of 0 is what isLoggedIn() treats as logged out.
                userId = 0
                userNick = null
                avatar = null
                isSubscribeVip = false
                address = null
                vipValidDate = null
                isVip = 0
                isForeverVip = 0
                vipStatusDesc = null
            }

            AccountInfo.updateBirthDay(AccountInfo.defaultBirthDay())
            // 通知消息
            notifyAuthChanged()
            EventBus.get<UserChangeEvent>("user_change").post(UserChangeEvent(AccountEvent.LOGOUT, false))

            val application = AppRuntime.app()
            ZCSobotApi.outCurrentUserZCLibInfo(application)
        }
    }

    fun clearSession() {
        PreferenceStore.get("app_setting").putString("authorization_user", "")
        PreferenceStore.get("app_setting").putString("user_id", "")
        PreferenceStore.get("app_setting").putBoolean("vip", false)
        // Read back from storage so the field matches what was just stored.
        authUser = PreferenceStore.get("app_setting").getString("authorization_user", "")
        authToken = ""
        PreferenceStore.get("app_setting").putString("authorization_token_v4", authToken)

        // 清理cookie
        val context = AppRuntime.app().applicationContext

        Log.d("LOGIN", "removeCookie")
        // createInstance must run before getInstance below, which throws on Android if no instance
        // exists.
        CookieSyncManager.createInstance(context)
        val coolieManager = CookieManager.getInstance()
        coolieManager.removeAllCookie() // 移除所有cookie
        CookieSyncManager.getInstance().sync()
    }

    /**
     * 使用 Access Token 登录
     */
    fun loginWithToken(token: String, callback: LoginCallback?) {
        // The "JwtUser " prefix is added so the isUserToken check in exchangeToken always passes
        // for a raw token.
        exchangeToken("JwtUser $token", callback)
        // 清除同步记录
        PreferenceStore.get("app_setting").putLong("key_video_record_sync", 0L)
        PreferenceStore.get("app_setting").putLong("key_audio_record_sync", 0L)
    }

    /**
     * 使用用户的token，换取内部的4token
     */
    fun exchangeToken(userToken: String, callback: LoginCallback?) {
        // Callers must pass "JwtUser" plus one separator character plus the token; anything else
        // fails at once with code -1.
        if (!isUserToken(userToken)) {
            callback?.onFailure(-1, "非用户token")
            return
        }
        val caller = object : BaseResultCallback<V4TokenResult.DataBean>() {
            override fun onSuccess(result: ResponseResult<V4TokenResult.DataBean>?) {
                val d = result?.data
                // A response with no token counts as a failure even when it arrives through
                // onSuccess; the stored values are left as they were.
                if (d?.token.isNullOrEmpty()) {
                    callback?.onFailure(result?.code ?: -1, result?.message)
                    return
                }
                // save token
                authUser = userToken
                PreferenceStore.get("app_setting").putString("authorization_user", authUser)
                // Field and stored value are set together so they stay in step.
                authToken = d?.token ?: ""
                PreferenceStore.get("app_setting").putString("authorization_token_v4", authToken)
                // login success
                callback?.onSuccess()
            }

            override fun onError(result: ResponseResult<V4TokenResult.DataBean>?) {
                callback?.onFailure(result?.code ?: -1, result?.message)
            }

            override fun getType(): Type {
                return object : TypeToken<ResponseResult<V4TokenResult.DataBean>>() {
                }.type
            }
        }
        val request = HttpRequest("https://api.app.example", "inner4/user/token:v3Token")
        // Skips the prefix and the one character after it, e.g. "JwtUser abc" gives "abc".
        val v3Token = userToken.substring("JwtUser".length + 1, userToken.length) // 去除 JwtUser 前缀
        request.addParam("v3Token", v3Token)
        request.config = PolicyHolder.requestConfig
        HttpClient2.send(request, caller)
    }

    fun updateAccount(account: MemberInfoResult.DataBean?) {
        val info = if (account != null) {
            AccountEntity().apply {
                userId = account.member_id
                avatar = account.avatar
                address = account.address
                userNick = account.nickname
                vipValidDate = account.vip_valid_date
                isSubscribeVip = account.continuous_vip()
                vipStatusDesc = account.vip_status_desc
                isVip = if (account.is_vip) 1 else 0
                isForeverVip = if (account.is_forever_vip) 1 else 0
            }
        } else {
            null
        }
        // A null account leaves the current userInfo and the stored data untouched.
        if (info != null) {
            // Set on the calling thread, before the saves below start.
            AccountInfo.userInfo = info
            mobile = account?.mobile.orEmpty()

            // 保存账号信息
            CoroutineScope(Dispatchers.IO).launch {
                MineRepo.insertAccount(info)
                // 保存用户信息
                PreferenceStore.get("app_setting").putString("user_id", SettingsSourceHolder.source?.getUserId() ?: "0")
                PreferenceStore.get("app_setting").putBoolean("vip", SettingsSourceHolder.source?.isSubscribed() == true)

                // 本地数据导入
                val isSync = PreferenceStore.get("app_setting").getBoolean("key_anonymous_data_sync", true)
                if (isSync) {
                    val userId = SettingsSourceHolder.source?.getUserId() ?: "0"
                    MineRepo.syncLocalData(userId)
                    PreferenceStore.get("app_setting").putBoolean("key_anonymous_data_sync", false)
                }

                // 通知
                notifyAuthChanged()
            }
        }
    }
}
