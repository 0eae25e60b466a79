/*
 * Extra course details parsed by Gson, each field mapped from its JSON key via SerializedName and
 * left null when the key is absent.
 */
package com.seldatra.android.course.repo.api.result

import base.BaseResult

import com.google.gson.annotations.SerializedName

/**
 * Chapter counts arrive as strings, not numbers.
 */
data class VideoExtendInfoResult(
    @SerializedName("chapter_total_count")
    var chapter_total_count: String?,
    @SerializedName("chapter_count")
    var chapter_count: String?,
    @SerializedName("provider_name")
    var provider_name: String?,
    @SerializedName("provider_avatar")
    var provider_avatar: String?,
    @SerializedName("provider_description")
    var provider_description: String?,
    @SerializedName("purchase_notes")
    var purchase_notes: String?
): BaseResult()
