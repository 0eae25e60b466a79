package com.evmeria.android.ilisten.tv

import com.evmeria.android.ilisten.tv.bean.MemberInfoBean
import com.evmeria.android.ilisten.tv.utils.PreferenceUtils
import com.google.gson.Gson

/**
 * The account and the server's texts as the TV app keeps them between runs (in PreferenceUtils).
 */
object PrefsHelper {
    private const val KEY_MEMBER_INFO = "member_info"
    private val gson = Gson()

    /** The member last read from the server; an empty bean (no data) when nobody is logged in. */
    @JvmStatic
    fun getMemberInfo(): MemberInfoBean {
        val json = PreferenceUtils.getString(KEY_MEMBER_INFO, null)
        if (json.isNullOrEmpty()) return MemberInfoBean()
        return try {
            gson.fromJson(json, MemberInfoBean::class.java) ?: MemberInfoBean()
        } catch (e: Exception) {
            MemberInfoBean()
        }
    }

    @JvmStatic
    fun saveMemberInfo(info: MemberInfoBean?) {
        PreferenceUtils.putString(KEY_MEMBER_INFO, if (info == null) null else gson.toJson(info))
    }

    @JvmStatic
    fun getVipInfo(): MemberInfoBean.DataBean? = getMemberInfo().data?.takeIf { it.is_vip }

    /** Logged in: a user authorization is held. */
    @JvmStatic
    fun isLogin(): Boolean = AppConfig.authorizationUser.isNotEmpty()

    @JvmStatic
    fun isVip(): Boolean = isLogin() && getMemberInfo().data?.is_vip == true

    /** The token a QR login hands over becomes the user authorization. */
    @JvmStatic
    fun saveToken(token: String) {
        AppConfig.authorizationUser = token
        AppConfig.authorizationToken = token
        PreferenceUtils.putString("authorization_user", token)
    }

    /** Drops the user and device authorizations and the member read with them. */
    @JvmStatic
    fun clearAuthorization() {
        AppConfig.authorizationUser = ""
        AppConfig.authorizationDevice = null
        AppConfig.authorizationToken = null
        PreferenceUtils.remove("authorization_user")
        PreferenceUtils.remove("authorization_device")
        PreferenceUtils.remove(KEY_MEMBER_INFO)
    }

    /** Logged in (the form the player and the mine screen ask). */
    @JvmStatic
    fun isLoggedIn(): Boolean = isLogin()

    @JvmStatic
    fun isMember(): Boolean = isVip()

    /** The key of the user the lists are asked for: the member id, empty when logged out. */
    @JvmStatic
    fun getUserKey(): String = getMemberInfo().data?.member_id?.takeIf { it != 0 && isLogin() }?.toString() ?: ""

    // The texts and settings the preload call hands over (NewHomeActivity stores them).
    @JvmStatic fun getQrLogin(): String? = PreferenceUtils.getString("qr_login", null)
    @JvmStatic fun setQrLogin(v: String?) = PreferenceUtils.putString("qr_login", v)
    @JvmStatic fun getQrTips(): String? = PreferenceUtils.getString("qr_tips", null)
    @JvmStatic fun setQrTips(v: String?) = PreferenceUtils.putString("qr_tips", v)
    @JvmStatic fun getErrorTips(): String? = PreferenceUtils.getString("error_tips", null)
    @JvmStatic fun setErrorTips(v: String?) = PreferenceUtils.putString("error_tips", v)
    @JvmStatic fun setQrAccount(v: String?) = PreferenceUtils.putString("qr_account", v)
    @JvmStatic fun setAccountNewVip(v: String?) = PreferenceUtils.putString("account_new_vip", v)
    @JvmStatic fun setQrAccountNewVip(v: String?) = PreferenceUtils.putString("qr_account_new_vip", v)
    @JvmStatic fun setQrAccountRenewalVip(v: String?) = PreferenceUtils.putString("qr_account_renewal_vip", v)
    @JvmStatic fun setQrNoAuthorizationPlaying(v: String?) = PreferenceUtils.putString("qr_noauthorization_playing", v)
    @JvmStatic fun setQrNoAuthorizationClicked(v: String?) = PreferenceUtils.putString("qr_noauthorization_clicked", v)
    @JvmStatic fun setHomeGuide(v: String?) = PreferenceUtils.putString("home_guide", v)
    @JvmStatic fun setHomeGuideAction(v: String?) = PreferenceUtils.putString("home_guide_action", v)
    /** The VIP offer text of the mine screen. */
    @JvmStatic fun vipTips(): String? = PreferenceUtils.getString("pos_mine_buy_vip", null)
    @JvmStatic fun setPosMineBuyVip(v: String?) = PreferenceUtils.putString("pos_mine_buy_vip", v)
    @JvmStatic fun setCsPhone(v: String?) = PreferenceUtils.putString("cs_phone", v)
    @JvmStatic fun setCsWxId(v: String?) = PreferenceUtils.putString("cs_wx_id", v)
    @JvmStatic fun setCsWxQrcodeUrl(v: String?) = PreferenceUtils.putString("cs_wx_qrcode_url", v)
    @JvmStatic fun getSearchHint(): String? = PreferenceUtils.getString("pos_searchbar_placeholder", null)
    @JvmStatic fun setPosSearchbarPlaceholder(v: String?) = PreferenceUtils.putString("pos_searchbar_placeholder", v)
    @JvmStatic fun getMemberUrl(): String? = PreferenceUtils.getString("member_url", null)
    @JvmStatic fun setMemberUrl(v: String?) = PreferenceUtils.putString("member_url", v)
    @JvmStatic fun getPeriodTime(): Int = PreferenceUtils.getInt("period_time", 0)
    @JvmStatic fun setPeriodTime(v: Int) = PreferenceUtils.putInt("period_time", v)
}
