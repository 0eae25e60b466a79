/*
 * Click count parsed from the JSON key click_count; may be null.
 */
package com.seldatra.android.course.repo.api.result

import base.BaseResult

import com.google.gson.annotations.SerializedName

data class StatisticsInfoResult(
    @SerializedName("click_count")
    var click_count: Int?
) : BaseResult()
