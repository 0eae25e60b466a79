/*
 * Returns true when the state is null, still loading, has a null or empty item list, or is
 * finished, and false only for a settled, unfinished state with items.
 */
package com.seldatra.ilisten.story.repo

import core.app.business.api.model.ListState

/**
 * 数据是否为空，或处于 loading / finished 状态
 */
object ResultContentPredicate : (ListState?) -> Boolean {
    override fun invoke(list: ListState?): Boolean {
        return (list == null || list.loading) || list.items.isNullOrEmpty() || list.finished
    }

}
