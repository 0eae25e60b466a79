/*
 * Open Record of base story information. Its display fields are public, while writer, intro,
 * editor comment, tag, size label, reread and favorite state are private to the class.
 */
package app.story.model

import app.model.Record

/**
 * 故事基础信息
 */
open class StoryMeta : Record() {
    var id: String? = null
    var name: String? = null
    var description: String? = null
    var age: String? = null
    var author: String? = null
    var cover: String? = null
    var type: Int? = null

    /**
     * A Boolean here, unlike the Int canFollow that preparePlay compares with 1 on the cache
     * entity StoryDetail.
     */
    var canFollow = false
    var webLink: String? = null
    var htmlIntroUrl: String? = null
    private var writer: String? = null
    private var intro: String? = null
    private var editorComment: String? = null
    private var storyTag: String? = null
    private var fileSizeLabel: String? = null

    // 是否重读
    private var isReread: Int? = null
    private var isFavorite = false
    var playTimes: String? = null
}
