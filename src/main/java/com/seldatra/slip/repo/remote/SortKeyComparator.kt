/*
 * Orders slips by sortKey from largest to smallest, for example 90 before 80.
 */
package com.seldatra.slip.repo.remote

import com.seldatra.slip.repo.local.SlipEntity

internal class SortKeyComparator : Comparator<SlipEntity> {
    // 倒序排列
    override fun compare(a: SlipEntity, b: SlipEntity): Int {
        return compareValues(b.sortKey, a.sortKey)
    }
}
