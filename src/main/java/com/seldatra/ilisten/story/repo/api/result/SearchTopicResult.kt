/*
 * Holds one topic search hit: id, name, intro and icon_rect, all nullable.
 */
package com.seldatra.ilisten.story.repo.api.result

import base.BaseResult

data class SearchTopicResult(
    var topic_id:String?,
    var name:String?,
    var intro:String?,
    var icon_rect:String?
):BaseResult()
