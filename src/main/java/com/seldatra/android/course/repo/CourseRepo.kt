package com.seldatra.android.course.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.course.db.entity.GoodsEntity
import app.common.PolicyHolder
import app.course.db.CourseDatabaseHolder
import app.course.flow.LotteryMapper
import app.course.flow.VideoListMapper
import app.course.flow.TopicContentMapper
import app.course.model.TopicContentListParam
import app.course.model.VideoListParam
import app.course.flow.BuyConfigMapper
import app.course.network.BuyConfigResultType
import app.course.network.LotteryResultType
import app.course.network.VideoInfoResultType
import app.player.config.PlayerButtons
import app.player.config.PlayerState
import com.seldatra.android.course.repo.api.result.BuyConfigResult
import com.seldatra.android.course.repo.api.result.VideoInfoResult
import app.course.network.TopicContentResultType
import app.course.network.VideoListResultType
import app.network.request.HttpRequest
import app.network.request.SuspendRequester
import app.AppInfo
import app.player.config.ChannelGroup
import app.player.config.Dimension
import app.stat.event.EventReporter
import com.seldatra.ilisten.service.ISyncPlayRecordService
import app.player.config.Section
import app.repository.Resource
import app.repository.api
import app.repository.mapping
import app.repository.networkResource
import app.repository.save
import app.story.cache.entity.VideoEntity
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.course.repo.api.result.LotteryResult
import com.seldatra.android.course.repo.api.result.TopicContentResult
import com.seldatra.android.course.repo.api.result.VideoListResult
import com.seldatra.ilisten.service.IAppService

/**
 * The course data: videos kept in the course database, and the course lists of the server.
 */
object CourseRepo {

    @JvmField
    var appService: IAppService? = ARouter.getInstance().navigation(IAppService::class.java)

    suspend fun getVideosByIds(videoIds: List<String>): List<VideoEntity> =
        CourseDatabaseHolder.courseDao.getVideosByIds(videoIds)

    suspend fun getLocalVideo(videoId: String): VideoEntity? =
        CourseDatabaseHolder.courseDao.getVideo(videoId)

    suspend fun saveVideos(videos: List<VideoEntity>) {
        CourseDatabaseHolder.courseDao.insertVideos(videos)
    }

    /**
     * The goods of a video as the course database holds it; null when none is stored.
     */
    fun getGoods(videoId: String): LiveData<GoodsEntity?> = liveData {
        emit(CourseDatabaseHolder.courseDao.getGoods(videoId))
    }

    /**
     * The videos the user has bought, one page at a time: lastId is the page token of the page before.
     */
    fun getVideoAuthList(param: VideoListParam): LiveData<Resource<ChannelGroup>> =
        networkResource<VideoListResult, ChannelGroup> {
            api {
                val request = HttpRequest("https://open.service.example", "inside/api/v1/inner/video/auth")
                request.policy = PolicyHolder.defaultPolicy
                request.putString("page_token", param.lastId)
                SuspendRequester.get(request, VideoListResultType().type)
            }
            mapping { VideoListMapper().invoke(it) ?: ChannelGroup() }
        }

    /**
     * The contents of one topic, one page at a time: lastId is the page token of the page before.
     */
    fun getTopicContentList(param: TopicContentListParam): LiveData<Resource<Section>> =
        networkResource<TopicContentResult, Section> {
            api {
                val request = HttpRequest("https://open.service.example", "inside/api/v1/inner/topic/content")
                request.policy = PolicyHolder.defaultPolicy
                request.putString("topic_id", param.topicId)
                request.putString("page_token", param.lastId)
                SuspendRequester.get(request, TopicContentResultType().type)
            }
            mapping { TopicContentMapper().invoke(it) ?: Section() }
        }

    /**
     * A course with its chapters, goods and the user's state in it (videoInfoMapper).
     */
    fun getCourseInfo(videoId: String): LiveData<Resource<PlayerState>> =
        networkResource<VideoInfoResult, PlayerState> {
            api {
                val request = HttpRequest("https://open.service.example", "inside/api/v1/inner/video/info")
                request.policy = PolicyHolder.defaultPolicy
                request.putString("video_id", videoId)
                SuspendRequester.get(request, VideoInfoResultType().type)
            }
            mapping { videoInfoMapper(it) }
            save(VideoCourseSaver())
        }

    /**
     * The texts and links of the course page's buy buttons (title, VIP, single purchase, pause window).
     */
    fun getBuyConfig(videoId: Int): LiveData<Resource<PlayerButtons>> =
        networkResource<BuyConfigResult, PlayerButtons> {
            api {
                val request = HttpRequest("https://open.service.example", "inside/api/v1/inner/video/buy/config")
                request.policy = PolicyHolder.defaultPolicy
                request.putString("video_id", videoId.toString())
                SuspendRequester.get(request, BuyConfigResultType().type)
            }
            mapping { BuyConfigMapper.invoke(it) }
        }

    @JvmField
    var syncPlayRecordService: ISyncPlayRecordService? = ARouter.getInstance().navigation(ISyncPlayRecordService::class.java)

    /**
     * The lottery draws of a goods: max_draw_num as width, current_draw_num as height.
     */
    fun getLotteryTimes(lotteryId: Int): LiveData<Resource<Dimension>> =
        networkResource<LotteryResult, Dimension> {
            api {
                val request = HttpRequest("https://open.service.example", "inside/api/v1/inner/lottery/" + lotteryId)
                request.policy = PolicyHolder.defaultPolicy
                SuspendRequester.get(request, LotteryResultType().type)
            }
            mapping { LotteryMapper.invoke(it) ?: Dimension() }
        }

    /**
     * Reports a play action of the current video ("click", "playend").
     */
    fun logEvent(action: String) {
        EventReporter(AppInfo.getApplication(), "video_" + action).send()
    }
}
