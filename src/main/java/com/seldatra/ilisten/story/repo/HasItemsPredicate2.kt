/*
 * Returns true when the holder is null or its item list is null or empty, so true means nothing to
 * show.
 */
package com.seldatra.ilisten.story.repo

import core.app.business.api.model.AudioListHolder

/**
 * 节目数据是否为空
 */
object HasItemsPredicate2 : (AudioListHolder?) -> Boolean {
    override fun invoke(list: AudioListHolder?): Boolean {
        return list == null || list.items.isNullOrEmpty()
    }
}
