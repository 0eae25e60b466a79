/*
 * One purchasable goods entry for a video, mapped from JSON via SerializedName.
 */
package com.seldatra.android.course.repo.api.result

import base.BaseResult

import com.google.gson.annotations.SerializedName

/**
 * Both prices are nullable strings, not numeric types.
 */
data class VideoGoodsResult(
    @SerializedName("good_id")
    var good_id: String?,
    @SerializedName("good_name")
    var good_name: String?,
    @SerializedName("good_price")
    var good_price: String?,
    @SerializedName("discounted_vip_price")
    var discounted_vip_price: String?,
): BaseResult()
