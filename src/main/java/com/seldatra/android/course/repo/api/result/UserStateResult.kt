/*
 * Per-chapter user state: whether play ended and the last play time.
 */
package com.seldatra.android.course.repo.api.result

import base.BaseResult

data class UserStateResult(
    var is_playend:Boolean?,
    var last_play_time:Long?
) : BaseResult()
