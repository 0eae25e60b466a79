package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveData
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.HotKeyListResult
import core.app.listen.story.repo.api.StoryApi

/**
 * Passes age and the optional limit straight to the API, with no caching.
 */
fun HotKeyListSupplier(age: Int, limit: Int?): LiveData<ResponseResult<HotKeyListResult>> =
    StoryApi.getHotKeyList(age, limit)
