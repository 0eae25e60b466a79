/*
 * Sends requests about a record action, each identified by obj_id and the type name from
 * ResourceTypes.typeName. The detail call fetches the questions, submit sends the checked option
 * ids, and cancel withdraws. Every response passes through ResponseResultMapper.
 */
package com.seldatra.ilisten.time.uc

import app.network.request.HttpRequest
import app.repository.Resource
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import event.ActionResult
import mapper.ResponseResultMapper
import model.ActionDetail
import model.ActionGroup
import model.ResourceTypes

/**
 * Server calls of a record action: its questions, and submitting or withdrawing the answers.
 */
class UcService {

    suspend fun getDetail(objId: String, objType: Int): Resource<ActionDetail> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/experience/action/detail")
            .addParam("obj_id", objId)
            .addParam("obj_type", ResourceTypes.typeName(objType))
        val response: ResponseResult<ActionDetail> =
            HttpClient.execute(request, object : TypeToken<ResponseResult<ActionDetail>>() {}.type)
        return ResponseResultMapper.map(response)
    }

    /** Sends the checked options of every group (their ids, comma separated). */
    suspend fun submit(objId: String, objType: Int, groups: List<ActionGroup>): Resource<ActionResult> {
        // Null options count as none, and a null checked counts as unchecked. Example: groups [a✓,
        // b] and [c✓] give "a,c". With nothing checked, an empty string is sent.
        val checked = groups.flatMap { group -> group.options.orEmpty().filter { it.checked == true }.map { it.id } }
        val request = HttpRequest(HOST, "inside/api/v1/inner/experience/action/submit")
            .addParam("obj_id", objId)
            .addParam("obj_type", ResourceTypes.typeName(objType))
            .addParam("options", checked.joinToString(","))
        val response: ResponseResult<ActionResult> =
            HttpClient.execute(request, object : TypeToken<ResponseResult<ActionResult>>() {}.type)
        return ResponseResultMapper.map(response)
    }

    suspend fun cancel(objId: String, objType: Int): Resource<ActionResult> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/experience/action/cancel")
            .addParam("obj_id", objId)
            .addParam("obj_type", ResourceTypes.typeName(objType))
        val response: ResponseResult<ActionResult> =
            HttpClient.execute(request, object : TypeToken<ResponseResult<ActionResult>>() {}.type)
        return ResponseResultMapper.map(response)
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
