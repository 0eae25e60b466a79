package com.seldatra.android.course.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import app.course.play.VideoPlayerManager
import com.seldatra.ilisten.service.IVideoPlayService
import entity.VideoPlayer
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

@Route(path = "/video/impl")
class VideoPlayServiceImpl : IVideoPlayService {
    override fun init(context: Context?) {
    }

    override fun getVideoPlayer(): VideoPlayer? {
        // Returns null when the course player has no current video.
        val media = VideoPlayerManager.getCurrentItem() ?: return null
        val info = VideoPlayer()
        info.url = media.url
        info.name = media.title
        info.duration = VideoPlayerManager.getDuration()
        info.titleUrl = media.thumb
        info.quality = media.quality
        info.contentId = VideoPlayerManager.getCurrentMediaId()
        return info
    }

    /**
     * 获取视频上次的播放位置
     */
    override fun getVideoDuration(mediaId: String?, continuation: Continuation<in Long>): Any? {
        // Null when no record is found for mediaId; the record keeps the position as createdAt.
        @Suppress("UNCHECKED_CAST")
        return suspend { VideoPlayerManager.getLastPlayItem(mediaId)?.createdAt }
            .startCoroutineUninterceptedOrReturn(continuation as Continuation<Long?>)
    }
}
