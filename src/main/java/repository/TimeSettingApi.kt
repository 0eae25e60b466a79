package repository

import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.MemberSettingConfigResult

/**
 * Server calls of the "exp_show" setting: whether the user's growth records are shown to others.
 * It is one of the user's visibility settings.
 */
class TimeSettingApi {

    suspend fun setTimeShow(isShow: Boolean): ResponseResult<Int> =
        PrivacySettingRepository().updateVisibleValue(if (isShow) 1 else 0, TYPE)

    /** The data lists the user's settings (type, flag); the "exp_show" entry is this one. */
    suspend fun getTimeShow(userId: String?): ResponseResult<MemberSettingConfigResult> =
        PrivacySettingRepository().fetchVisibleConfig(userId)

    companion object {
        private const val TYPE = "exp_show"
    }
}
