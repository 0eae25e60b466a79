/*
 * Holds highlighted text for one search hit, plus an optional nested chapter.
 */
package com.seldatra.ilisten.story.repo.api.result

import base.BaseResult
import com.google.gson.annotations.SerializedName

data class SearchHighlightResult(
    @SerializedName(value = "video_name", alternate = ["audio_name", "name", "nickname"])
    var name:String?,
    @SerializedName("intro")
    var intro:String?,
    var chapter:SearchChapterResult?
):BaseResult()
