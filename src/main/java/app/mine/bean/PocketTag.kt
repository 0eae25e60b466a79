/*
 * A label with an optional sort order; both stay null until set.
 */
package app.mine.bean

class PocketTag {
    //标签
    var label: String? = null

    //排序
    var order: Int? = null
}
