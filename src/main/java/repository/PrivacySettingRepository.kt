package repository

import app.network.request.HttpRequest
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.MemberSettingConfigResult

/**
 * Server calls of the user's privacy settings: who may see each part of the profile
 * (one visibility flag per setting type).
 */
class PrivacySettingRepository {

    suspend fun fetchVisibleConfig(userId: String?): ResponseResult<MemberSettingConfigResult> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/user/setting/config")
            .addParam("uid", userId ?: "")
        return HttpClient.execute(request, object : TypeToken<ResponseResult<MemberSettingConfigResult>>() {}.type)
    }

    /** The data of the answer is the flag the server stored. */
    suspend fun updateVisibleValue(value: Int, type: String): ResponseResult<Int> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/user/setting/update")
            .addParam("cfg_type", type)
            .addParam("cfg_value", value.toString())
        return HttpClient.execute(request, object : TypeToken<ResponseResult<Int>>() {}.type)
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
