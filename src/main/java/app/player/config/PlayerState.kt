/*
 * Mutable player state for media, range, audio, display and programs; startMode and endMode
 * default to 1 and 2.
 */
package app.player.config

class PlayerState {
    var media: CourseInfo? = null
    var range: Range? = null
    var muted = false
    var fullscreen = false
    var language: String? = null
    var source: String? = null
    var programs: MutableList<ProgramInfo> = mutableListOf()

    // 开头结尾状态
    var startMode = 1
    var endMode = 2
}
