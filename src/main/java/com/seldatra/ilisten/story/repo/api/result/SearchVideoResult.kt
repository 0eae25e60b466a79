/*
 * Holds one video search hit, with every field a mutable nullable string.
 */
package com.seldatra.ilisten.story.repo.api.result

import base.BaseResult
import com.google.gson.annotations.SerializedName

/**
 * As with audio hits, buy_type and content_type land in the result_-prefixed properties.
 */
data class SearchVideoResult(
    var video_id:String?,
    var video_name:String?,
    var video_intro:String?,
    var video_img:String?,
    @SerializedName("buy_type")
    var result_buy_type:String?,
    var chapter_count:String?,
    @SerializedName("content_type")
    var result_content_type:String?
):BaseResult()
