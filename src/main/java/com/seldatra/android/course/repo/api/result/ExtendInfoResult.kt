package com.seldatra.android.course.repo.api.result

import base.BaseResult

/**
 * {"type":string}
 */
data class ExtendInfoResult(
    var type: String?
) : BaseResult()
