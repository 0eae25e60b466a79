/*
 * Sends requests about one growth-record object and turns each ResponseResult into a Resource. The
 * three read calls send obj_id and the key from typeKey through HttpClient.execute. The detail
 * call parses its data as a raw JsonObject that TimeDetail.from turns into the model, while the
 * other calls parse typed data. The blacklist call uses HttpClient.post and picks its path from
 * the flag. Failures carry the server's code and message.
 */
package com.seldatra.ilisten.time.uc

import app.network.request.HttpRequest
import app.repository.Resource
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.time.vm.DetailVM
import model.TimeDetail
import model.typeKey

/**
 * Server calls of the detail page of a growth-record object.
 */
class DetailUseCase {

    suspend fun getDetail(objId: String, objType: Int): Resource<TimeDetail> {
        val request = HttpRequest(HOST, "inside/api/v1/time/obj/detail")
            .addParam("obj_id", objId)
            .addParam("obj_type", typeKey(objType))
        val response: ResponseResult<JsonObject> =
            HttpClient.execute(request, object : TypeToken<ResponseResult<JsonObject>>() {}.type)
        // The JsonObject reaches TimeDetail.from only on success. A failure carries no data.
        return if (response.isSuccess) Resource.success(TimeDetail.from(response.data))
        else Resource.failed(response.code, response.message, null)
    }

    suspend fun getActionState(objId: String, objType: Int): Resource<TimeDetail.ActionState> {
        val request = HttpRequest(HOST, "inside/api/v1/time/obj/action/state")
            .addParam("obj_id", objId)
            .addParam("obj_type", typeKey(objType))
        val response: ResponseResult<TimeDetail.ActionState> =
            HttpClient.execute(request, object : TypeToken<ResponseResult<TimeDetail.ActionState>>() {}.type)
        // Unlike the other calls, this one builds the Resource through Resource.from. A failed
        // response therefore still carries whatever data it returned.
        return Resource.from(
            if (response.isSuccess) Resource.ResourceStatus.SUCCESS else Resource.ResourceStatus.FAILED,
            response.data, response.code, response.message
        )
    }

    suspend fun getBottomState(objId: String, objType: Int): Resource<DetailVM.BottomState> {
        val request = HttpRequest(HOST, "inside/api/v1/time/obj/bottom")
            .addParam("obj_id", objId)
            .addParam("obj_type", typeKey(objType))
        val response: ResponseResult<DetailVM.BottomState> =
            HttpClient.execute(request, object : TypeToken<ResponseResult<DetailVM.BottomState>>() {}.type)
        // A success passes response.data as it is, even when it is null.
        return if (response.isSuccess) Resource.success(response.data)
        else Resource.failed(response.code, response.message, null)
    }

    /** Hides a content from the user's recommendations ([block]) or shows it again. */
    suspend fun blacklist(contentId: String, contentType: String, block: Boolean): Resource<Any?> {
        // Example: block true posts to ".../black/add", and block false posts to
        // ".../black/remove".
        val request = HttpRequest(HOST, "inside/api/v1/inner/content/black/" + if (block) "add" else "remove")
            .addParam("content_id", contentId)
            .addParam("content_type", contentType)
        val response: ResponseResult<Any?> =
            HttpClient.post(request, object : TypeToken<ResponseResult<Any?>>() {}.type)
        // A success keeps the server's message as well as the data.
        return if (response.isSuccess) Resource.success(response.data, response.message)
        else Resource.failed(response.code, response.message, null)
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
