package com.seldatra.android.course.repo.api.result

import E3.a_2

/**
 * {"type":string}
 */
data class ExtendInfoResult(
    var type: String?
) : a_2()
