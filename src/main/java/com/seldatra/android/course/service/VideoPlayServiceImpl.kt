package com.seldatra.android.course.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.course.usecase.PlayRecordUseCase
import com.seldatra.ilisten.service.IVideoPlayService
import conv.ConvApi
import model.PlayInfo
import slip.SlipApi

@Route(path = "/video/impl")
class VideoPlayServiceImpl : IVideoPlayService {
    override fun init(context: Context?) {
    }

    override fun getVideoPlayer(): PlayInfo? {
        // Returns null when there is no current slip.
        val slipInfo = SlipApi.currentSlip ?: return null
        // The picture and the text are the first and second parts of converting the same mediaId.
        val info = PlayInfo(
            convPic = ConvApi.convert(slipInfo.mediaId).first,
            convText = ConvApi.convert(slipInfo.mediaId).second,
            media = SlipApi.media,
            duration = slipInfo.duration
        )
        info.mediaId = slipInfo.mediaId
        info.courseId = slipInfo.courseId
        info.chapterId = slipInfo.chapterId
        info.chapterName = slipInfo.chapterName
        return info
    }

    /**
     * 获取视频上次的播放位置
     */
    override suspend fun getLastPosition(mediaId: String?): Long? {
        // Null when no record is found for mediaId.
        return PlayRecordUseCase().load(mediaId)?.position
    }
}
