/*
 * Orders numeric values from largest to smallest, for example 720 before 480.
 */
package app.course.quality

import java.util.Comparator

class DescendingIntComparator<T> : Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        return compareValues((o1 as Number).toInt(), (o as Number).toInt())
    }
}
