package app.player.config

/**
 * A video course as the detail page shows it (filled by the course repo's videoInfoMapper, or from
 * the stored video for sharing). The counts are kept as text, as the server sends them.
 */
class CourseInfo {
    var videoId: String? = null
    var name: String? = null
    var cover: String? = null
    var intro: String? = null
    var desc: String? = null
    var editorComment: String? = null
    var tags: List<String>? = null
    // 课程介绍H5
    var htmlIntroUrl: String? = null
    // 分享的播放页H5
    var videoPlayUrlHtml: String? = null
    var chapterCount: String? = null
    var favoriteCount: String? = null
}
