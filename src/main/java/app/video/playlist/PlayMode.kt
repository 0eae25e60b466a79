/*
 * Lets each play mode report a type number and choose the next index, with -1 meaning none.
 */
package app.video.playlist

interface PlayMode {

    fun type(): Int

    /**
     * 生成下一个index
     * @return 新index，-1：表示无效
     */
    fun getNextIndex(total: Int, index: Int): Int

    /**
     * 计算下一个index
     */
    fun computeNextIndex(total: Int, index: Int): Int
}
