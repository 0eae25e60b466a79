/*
 * Groups one search hit's work details, its highlight data and its route_url string; every field
 * may be null.
 */
package com.seldatra.ilisten.story.repo.api.result

import base.BaseResult

import com.google.gson.annotations.SerializedName

data class SearchWorkItemResult(
    var info: SearchWorkInfoResult?,
    var highlight: SearchHighlightResult?,
    @SerializedName("route_url")
    var route_url: String?
): BaseResult()
