package app.mine.bean

/**
 * Holds name, author and cover only, with no key or description.
 */
class PocketInfo {
    //名称
    var name: String? = null

    //作者
    var author: String? = null

    //封面
    var cover: String? = null
}
