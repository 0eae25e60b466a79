package com.seldatra.ilisten.mine.uc

import app.network.request.HttpRequest
import app.repository.Resource
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.FollowingListResult

/** The signed-in user's follow relation to another user. */
class RelationRepo {

    /** Follows ([follow] true) or unfollows [userId]. */
    suspend fun setFollow(userId: String, follow: Boolean): Resource<String> =
        UserCenterApi().toggleFollow(userId, follow)

    /** Whether the signed-in user follows [userId]: the pair's second value (the first is always false). */
    suspend fun fetchFollowState(userId: String): Resource<Pair<Boolean, Boolean>> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/user/follow/check")
            .addParam("f_uid", userId)
        val r: ResponseResult<FollowingListResult> =
            HttpClient.execute(request, object : TypeToken<ResponseResult<FollowingListResult>>() {}.type)
        if (!r.isSuccess) return Resource.failed(r.code, r.message, null)
        val followed = r.data?.list?.any { it.f_user_id == userId && it.is_add() == true } == true
        return Resource.success(Pair(false, followed))
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
