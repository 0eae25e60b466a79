/*
 * Holds one search hit's work details as parsed by Gson, with the JSON key icon_style mapped onto
 * iconStyle.
 */
package com.seldatra.ilisten.story.repo.api.result

import base.BaseResult

import com.google.gson.annotations.SerializedName

data class SearchWorkInfoResult(
    var id: Long?,
    var type: String?,
    var name: String?,
    var icon: String?,
    var intro: String?,
    @SerializedName("icon_style")
    var iconStyle: String?
): BaseResult()
