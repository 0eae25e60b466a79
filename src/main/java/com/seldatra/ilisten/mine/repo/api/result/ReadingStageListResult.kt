/*
 * Turns a result item into a ReadingStageBean, returning null when id, name or either age bound is
 * missing, while a missing desc becomes empty.
 */
package com.seldatra.ilisten.mine.repo.api.result

import bean.ReadingStageBean

fun ReadingStageListResult.Item.toBean(): ReadingStageBean? {
    return ReadingStageBean(
        id ?: return null,
        name ?: return null,
        desc.orEmpty()
    ).apply {
        minAge = ageRangeStart ?: return null
        maxAge = ageRangeEnd ?: return null
    }
}
