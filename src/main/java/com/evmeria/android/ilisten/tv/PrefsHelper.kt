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
    fun isLogin(): Boolean = !AppConfig.authorizationUser.isNullOrEmpty()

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
        AppConfig.authorizationUser = null
        AppConfig.authorizationDevice = null
        AppConfig.authorizationToken = null
        PreferenceUtils.remove("authorization_user")
        PreferenceUtils.remove("authorization_device")
        PreferenceUtils.remove(KEY_MEMBER_INFO)
    }
}
