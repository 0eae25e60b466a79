/*
 * Holds one pocket entry's fields; the id string joins name and author, so two entries with the
 * same name and author get the same id.
 */
package app.mine.bean

import app.model.Identifiable

open class PocketDetail : Identifiable {
    //名称
    var name: String? = null

    //作者
    var author: String? = null

    //封面
    var cover: String? = null

    //计数
    var count: Int? = 1
    /**
     * A null count reads as 1, which is also the field's default.
     */
    val countOrDefault: Int get() = count ?: 1

    //时间戳
    var timestamp: Long = 0

    //分页游标
    var pageCount: Int = 0

    override fun summary(): String {
        return "$name,$author,$cover"
    }
    override fun idString(): String {
        // Null parts print as the text null, so name "Tea" with no author gives "Teanull".
        return "$name$author"
    }
}
