/*
 * Describes one chapter, nesting its video resources, extend info and the user's play state; all
 * fields default to null, so any may be absent.
 */
package com.seldatra.android.course.repo.api.result

import base.BaseResult

data class SyllabusChapterItemResult(
    var chapter_id: String? = null,
    var chapter_name: String? = null,
    var is_free: Boolean? = null,
    var totaltime: Long? = null,
    var default_definition: String? = null,
    var resource: List<VideoResourceResult>? = null,
    var extend_info: ExtendInfoResult? = null,
    var user_state: UserStateResult? = null,
) : BaseResult()
