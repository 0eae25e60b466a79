/*
 * Fetches the short info of one comic: fetchSimpleInfo sends the comic id and returns the parsed
 * result.
 */
package com.seldatra.comic.repo

import app.network.request.HttpRequest
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import com.seldatra.comic.repo.result.SimpleComicInfoResult

/**
 * Server calls of the comic detail.
 */
class ComicInfoRepo {
    suspend fun fetchSimpleInfo(comicId: String): ResponseResult<SimpleComicInfoResult> {
        val request = HttpRequest("https://api.service.example", "inside/api/v1/inner/comic/info")
            .addParam("comic_id", comicId)
        // The anonymous TypeToken subclass keeps the full generic type at runtime so the nested
        // result can be parsed.
        return HttpClient.execute(request, object : TypeToken<ResponseResult<SimpleComicInfoResult>>() {}.type)
    }
}
