/*
 * Contract for a media playlist: lookup by id, the current index and media, next and last
 * navigation, removal, play mode, and suspending preload and local-load calls that return a
 * Boolean. MediaPlayerClient keeps one in playList and gives it to AbsAudioPlayerService when it
 * connects.
 */
package app.player

import com.seldatra.android.player.model.Media

/**
 * 定义内容流播放列表的基本操作
 */
public interface PlayList {
    /**
     * 内容列表
     */
    public fun getMediaList(): List<Media>

    /**
     * 列表是否为空
     */
    public fun isEmpty(): Boolean

    /**
     * 获取第一个
     */
    public fun getFirstMedia(): Media?

    /**
     * 获取当前播放索引
     */
    public fun getCurrentIndex(): Int

    /**
     * 设置当前播放索引
     */
    public fun setCurrentIndex(index: Int)

    /**
     * 当前播放内容
     */
    public fun getCurrentMedia(): Media?

    public fun getCurrentMediaId(): String?

    public fun getPlayMode(): Int

    public fun isLoopEnabled(): Boolean

    /**
     * 根据ID获取某个具体内容
     */
    public fun getMediaById(mediaId: String?): Media?

    /**
     * 判断是否含有某个内容
     */
    public fun contains(mediaId: String?): Boolean

    /**
     * 移除某个内容
     */
    public fun removeMedia(mediaId: String)

    /**
     * 是否有下一个
     */
    public fun hasNext(): Boolean

    /**
     * 获取下一个内容
     */
    public fun getNextMedia(): Media?

    /**
     * 获取最近播放的内容
     */
    public fun getLastMedia(): Media?

    /**
     * 预加载内容
     */
    public suspend fun preloadMedia(mediaId: String?): Boolean

    /**
     * Like preloadMedia, this suspends, so it can only be called from a coroutine or another
     * suspend function.
     */
    public suspend fun loadLocalAsync(): Boolean
}
