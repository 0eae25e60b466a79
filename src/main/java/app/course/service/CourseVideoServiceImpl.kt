/*
 * Routed video service that converts between the repository's VideoEntity rows and the shared
 * PlayRecord and ProgressRecord models. Reads fetch entities by id, restore the order of the
 * requested ids, and copy fields into play records. Writes copy progress records into new entities
 * and hand them to the repository in one batch.
 */
package app.course.service

import android.content.Context
import app.cache.model.PlayRecord
import app.cache.model.ProgressRecord
import app.story.cache.entity.VideoEntity
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.course.repo.CourseRepo
import com.seldatra.ilisten.service.IVideoService

@Route(path = "/course/video/service")
class CourseVideoServiceImpl : IVideoService {
    /**
     * Needs no setup, so the route init hook is empty.
     */
    override fun init(context: Context) {}

    /**
     * The database may return rows in any order, so the comparator reorders them to match
     * videoIds; entries that are null are dropped by mapNotNull.
     */
    override suspend fun getVideosByIds(videoIds: List<String>): List<PlayRecord> {
        return CourseRepo.getVideosByIds(videoIds).sortedWith(
            VideoOrderComparator(
                videoIds
            )
        ).mapNotNull {
            it?.let { video ->
                PlayRecord().apply {
                    key = video.videoId
                    title = video.cover
                    icon = video.desc
                    storyId = video.name
                    status = video.type
                }
            }
        }
    }

    /**
     * Null records are skipped, and every other field assignment below is made explicitly,
     * including the ones set to null.
     */
    override suspend fun saveVideos(videos: List<ProgressRecord>) {
        val entities = videos.mapNotNull {
            it?.let { record ->
                VideoEntity().apply {
                    videoId = record.note
                    type = record.position
                    name = record.title
                    cover = record.subtitle
                    providerName = null
                    providerAvatar = null
                    ageFrom = record.startTime
                    ageTo = record.endTime
                    playTimes = null
                    desc = record.cover
                    htmlIntroUrl = record.url
                    videoPlayUrlHtml = null
                }
            }
        }
        CourseRepo.saveVideos(entities)
    }

    /**
     * Sorts entities by the position of their id in list. For example, with list ["b","a"], entity
     * a has index 1 and b has index 0, so b comes first. Ids missing from list get index -1 and
     * sort ahead of all found ones, and a duplicated id uses its first position.
     */
    class VideoOrderComparator(val list: List<String?>) : Comparator<VideoEntity> {
        override fun compare(o1: VideoEntity, o2: VideoEntity): Int {
            return list.indexOf(o1.videoId).compareTo(list.indexOf(o2.videoId))
        }
    }
}
