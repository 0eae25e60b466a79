/*
 * Holds class progress for a user: playend count and last chapter id, each nullable.
 */
package com.seldatra.android.course.repo.api.result

import base.BaseResult

import com.google.gson.annotations.SerializedName

data class UserClassStateResult(
    @SerializedName("playend_count")
    var playend_count: Int?,
    @SerializedName("last_chapter_id")
    var last_chapter_id: String?
) : BaseResult()
