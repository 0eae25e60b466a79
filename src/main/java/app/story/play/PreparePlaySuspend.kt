package app.story.play

import androidx.lifecycle.LiveDataScope
import app.base.utils.ImageUrls
import app.player.playback.PlayerManager
import app.player.playback.StoryBundle
import app.repository.Resource
import app.settings.SettingsAccessor
import app.story.cache.entity.StoryDetail
import app.story.model.PlayProgress
import com.seldatra.ilisten.story.play.StoryMedia
import com.seldatra.ilisten.story.viewmodel.PreparePlayVM

/**
 * 数据准备，并生成 PlayProgress
 */
suspend fun LiveDataScope<Resource<PlayProgress>>.preparePlay(
    sty: Resource<*>,
    vm: PreparePlayVM,
    storyId: String,
    chapterId: String?,
) {
    // A null payload still emits a Resource that keeps the status, code and message, so loading
    // and error states pass through unchanged.
    val d = sty.data as StoryDetail?
    var r: Resource<PlayProgress>
    if (d != null) {
        val q = PlayProgress()
        q.storyId = storyId
        val playRecordService = vm.getPlayRecordService()
        val userId = SettingsAccessor.getProvider()?.getUserId() ?: "0"

        // from params
        if (q.chapterId.isEmpty() && !chapterId.isNullOrEmpty()) {
            d.chapters?.filter {
                it.id == chapterId
            }?.firstOrNull()?.let {
                q.chapterId = it.id ?: ""
            }
        }

        // from playlist
        if (q.chapterId.isEmpty() && PlayerManager.isCurrentStory(storyId)) {
            PlayerManager.getCurrentMedia()?.let {
                q.chapterId = it.chapterId ?: ""
            }
        }

        // from history
        if (q.chapterId.isEmpty()) {
            playRecordService?.getRecord(userId, storyId)?.let {
                q.chapterId = it.extra ?: ""
                q.position = it.createdAt
            }
        }

        // from first
        if (q.chapterId.isEmpty()) {
            d.chapters?.firstOrNull()?.let {
                q.chapterId = it.id ?: ""
            }
        }

        // A chapter chosen by another step takes the saved position only when history points at
        // that same chapter; otherwise position stays 0.
        if (q.chapterId.isNotEmpty() && q.position <= 0) {
            // position from history
            playRecordService?.getRecord(userId, storyId)?.let {
                if (it.extra == q.chapterId) {
                    q.chapterId = it.extra ?: ""
                    q.position = it.createdAt
                }
            }
        }

        // Play List
        init(d)?.also {
            PlayerManager.updatePlayList(mutableListOf<StoryBundle>(it), q.storyId, q.chapterId)
        }

        r = Resource(sty.status, q, sty.code, sty.message)
    } else {
        r = Resource(sty.status, null, sty.code, sty.message)
    }

    emit(r)
}

/**
 * 初始化播放列表
 */
fun init(d: StoryDetail): StoryBundle? {
    // Returns null when the detail has no story. A story without chapters gives a bundle whose
    // mediaList is left unset.
    var bd: StoryBundle? = null
    d.story?.let { s ->
        bd = StoryBundle(
            s.id ?: "",
            s.name ?: "",
            ImageUrls.getSizedUrl(s.cover, 5),
            s.type
        )
        val list = ArrayList<StoryMedia>()
        d.chapters?.let { cs ->
            val isCurrent = PlayerManager.isCurrentStory(bd?.title)
            var m: StoryMedia? = PlayerManager.getCurrentMedia()
            cs.forEach { c ->
                var media: StoryMedia
                if (isCurrent && m != null && m?.chapterId == c.id) {
                    media = m!!
                } else {
                    media = StoryMedia().apply {
                        // For example, story "12" with chapter "3" gives "12_3"; if either id is
                        // missing the result is "NULL".
                        mediaId =
                            s.id?.takeIf { c.id != null }?.let { "${it}_${c.id}" } ?: "NULL"
                        storyId = s.id
                        chapterId = c.id
                        duration = c.duration.toLong()
                        isFree = (s.canFollow == 1)
                        isPlayable = false
                    }
                }
                // These fields are written on reused and new media alike, and isPlayable is always
                // reset to false.
                media.apply {
                    title = c.name ?: ""
                    uri = ImageUrls.getSizedUrl(s.cover, 5)
                    album = s.name ?: ""
                    extra = c.url ?: ""
                    position2 = s.type
                    isFree = (s.canFollow == 1)
                    artist = s.author ?: ""
                    isPlayable = false
                }
                list.add(media)
            }
            bd?.mediaList = list
        }
    }
    return bd
}
