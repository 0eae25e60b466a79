package app.player.config

class Range {
    var level = 0 // 级别
    var label: String? = null // 名称
    var start = 0 // 开始
    var end = 0 // 结束
    /**
     * Stored on its own; nothing here keeps it equal to end minus start.
     */
    var duration = 0 // 时长
}
