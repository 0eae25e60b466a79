/*
 * Sends the user's profile edits to the server and mirrors values into the account kept on the
 * device. Most field edits go through update, which posts the uid and one named field to the user
 * update endpoint. updateCity posts province and city together, and updateBackground uses its own
 * endpoint without a uid. Image checks go through check with type avatar or background. Each
 * server call returns its ResponseResult as is, while updateUser changes only the local copy and
 * must be called on its own.
 */
package com.seldatra.ilisten.mine.repo

import app.account.AccountInfo
import app.mine.repo.MineRepo
import app.network.request.HttpRequest
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.UpdateUserResult
import event.ActionResult

/**
 * The user's own information in the user centre: the server calls that change it and the copy
 * kept in the local account.
 */
class UserRepository {

    suspend fun updateAvatar(userId: String, avatar: String): ResponseResult<UpdateUserResult> =
        update(userId, "avatar", avatar)

    /**
     * Unlike the other edits this sends no uid and answers with an ActionResult, not an
     * UpdateUserResult.
     */
    suspend fun updateBackground(background: String): ResponseResult<ActionResult> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/user/background/update")
            .addParam("background", background)
        return HttpClient.execute(request, object : TypeToken<ResponseResult<ActionResult>>() {}.type)
    }

    suspend fun updateBio(userId: String, bio: String) = update(userId, "bio", bio)

    suspend fun updateBirthDay(userId: String, birthDay: String) = update(userId, "birthday", birthDay)

    suspend fun updateGender(userId: String, gender: Int) = update(userId, "gender", gender.toString())

    suspend fun updateNickName(userId: String, nickName: String) = update(userId, "nickname", nickName)

    /**
     * Both parts go in one request, so the server gets province and city together rather than in
     * two updates.
     */
    suspend fun updateCity(userId: String, province: String, city: String): ResponseResult<UpdateUserResult> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/user/update")
            .addParam("uid", userId)
            .addParam("province", province)
            .addParam("city", city)
        return HttpClient.execute(request, object : TypeToken<ResponseResult<UpdateUserResult>>() {}.type)
    }

    /** Whether the server accepts an avatar image (content check). */
    suspend fun checkAvatarUrl(avatarUrl: String): ResponseResult<ActionResult> = check("avatar", avatarUrl)

    /** Whether the server accepts a background image (content check). */
    suspend fun checkBackgroundUrl(bgUrl: String): ResponseResult<ActionResult> = check("background", bgUrl)

    /**
     * Writes the given (non-null) values into the signed-in account kept on the device.
     */
    suspend fun updateUser(
        userId: String, nickName: String?, avatar: String?, bio: String?, gender: Int?,
        birthDay: String?, province: String?, city: String?
    ) {
        // An edit for any user other than the signed-in one returns without touching the local
        // account.
        if (userId != AccountInfo.getUserId()) return
        val info = AccountInfo.userInfo
        nickName?.let { info.userNick = it }
        avatar?.let { info.avatar = it }
        // A null province with city "B" gives address "B", and both give "A B" joined by a space;
        // with both null the old address stays.
        if (province != null || city != null) {
            info.address = listOfNotNull(province, city).joinToString(" ")
        }
        birthDay?.let { AccountInfo.updateBirthDay(it) }
        gender?.let { AccountInfo.gender = it }
        // Stored after every change is applied, and reached only when the user id matched.
        MineRepo.insertAccount(info)
    }

    /**
     * Shared by the single-field edits; field is the request's parameter name, such as nickname or
     * birthday.
     */
    private suspend fun update(userId: String, field: String, value: String): ResponseResult<UpdateUserResult> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/user/update")
            .addParam("uid", userId)
            .addParam(field, value)
        return HttpClient.execute(request, object : TypeToken<ResponseResult<UpdateUserResult>>() {}.type)
    }

    /**
     * The server decides whether the image at url is acceptable; type tells it which kind of image
     * is being checked.
     */
    private suspend fun check(type: String, url: String): ResponseResult<ActionResult> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/user/image/check")
            .addParam("type", type)
            .addParam("url", url)
        return HttpClient.execute(request, object : TypeToken<ResponseResult<ActionResult>>() {}.type)
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
