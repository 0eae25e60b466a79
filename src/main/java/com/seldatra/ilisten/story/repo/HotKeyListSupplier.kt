/*
 * Builds a hot-key request carrying age and, when given, limit, under the default policy, and
 * returns LiveData that yields the response parsed as HotKeyListResult.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveData
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.HotKeyListResult
import app.common.PolicyHolder
import app.network.request.HttpRequest
import app.network.request.LiveRequester

fun HotKeyListSupplier(age: Int, limit: Int?): LiveData<ResponseResult<HotKeyListResult>> =
    LiveRequester.get(HttpRequest("https://open.example", "inside/api/v1/inner/search/hotkey").apply {
        putInt("age", age)
        // A null limit leaves the parameter out entirely.
        if (limit != null) putInt("limit", limit)
        policy = PolicyHolder.defaultPolicy
    }, HotKeyListResult::class.java)
