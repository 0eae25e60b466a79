/*
 * Fetches the form of a report kind with a GET and posts a filled form with a POST, wrapping each
 * answer in a [Resource].
 */
package com.seldatra.ilisten.content.uc

import app.network.request.HttpRequest
import app.repository.Resource
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.content.vo.ReportFormVO

/**
 * Server calls of the report screen: the form of a report kind, and sending a filled form.
 */
class ReportRepository {

    suspend fun getReportForm(reportKind: Int?): Resource<ReportFormVO> {
        // A null kind is asked for as 0.
        val request = HttpRequest(HOST, "inside/api/v1/inner/report/form")
            .addParam("report_kind", (reportKind ?: 0).toString())
        val response: ResponseResult<ReportFormVO> =
            HttpClient.get(request, object : TypeToken<ResponseResult<ReportFormVO>>() {}.type)
        // On failure, the form in the answer, if any, is still passed on.
        return if (response.isSuccess) Resource.success(response.data)
        else Resource.failed(response.code, response.message, response.data)
    }

    suspend fun submitReport(
        contentId: String,
        reportKind: Int,
        resourceType: String?,
        formJson: String?,
        deviceMode: String,
        screenWidth: Int,
        screenHeight: Int
    ): Resource<Boolean> {
        // A null resource type or form goes as an empty string; the screen size goes as the caller
        // gives it.
        val request = HttpRequest(HOST, "inside/api/v1/inner/report/submit")
            .addParam("content_id", contentId)
            .addParam("report_kind", reportKind.toString())
            .addParam("res_type", resourceType ?: "")
            .addParam("form", formJson ?: "")
            .addParam("device_mode", deviceMode)
            .addParam("screen_width", screenWidth.toString())
            .addParam("screen_height", screenHeight.toString())
        // Only success matters here: the answer's body is read as anything and dropped, so the
        // result is true or false with the server's code and message.
        val response: ResponseResult<Any> =
            HttpClient.post(request, object : TypeToken<ResponseResult<Any>>() {}.type)
        return if (response.isSuccess) Resource.success(true)
        else Resource.failed(response.code, response.message, false)
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
