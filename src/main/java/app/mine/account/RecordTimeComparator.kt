/*
 * Sorts PocketDetail items newest first: the swapped operands put larger timestamps earlier.
 */
package app.mine.account

import app.mine.bean.PocketDetail

class RecordTimeComparator: Comparator<PocketDetail> {
    override fun compare(p0: PocketDetail, p1: PocketDetail): Int {
        return compareValues(p1.timestamp, p0.timestamp)
    }
}
