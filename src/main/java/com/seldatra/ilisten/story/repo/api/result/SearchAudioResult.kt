/*
 * Holds one audio search hit, with every field a mutable nullable string.
 */
package com.seldatra.ilisten.story.repo.api.result

import base.BaseResult
import com.google.gson.annotations.SerializedName

/**
 * The JSON keys buy_type and content_type map to the result_-prefixed properties, not same-named
 * ones.
 */
data class SearchAudioResult(
    var audio_id:String?,
    var audio_name:String?,
    var audio_intro:String?,
    var audio_icon:String?,
    @SerializedName("buy_type")
    var result_buy_type:String?,
    var chapter_count:String?,
    @SerializedName("content_type")
    var result_content_type:String?
):BaseResult()
