/*
 * Turns a loaded story detail into a PlayProgress, installs the story's play list in
 * PlayerManager, then emits the result. The chapter comes from the first source that yields one,
 * in this order: the given chapterId if that chapter exists, the player's current media, the saved
 * play record, then the first chapter. init builds the StoryBundle of StoryMedia and reuses the
 * player's live media object where chapter ids match.
 */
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
    resource: Resource<*>,
    vm: PreparePlayVM,
    storyId: String,
    chapterId: String?,
) {
    // The nullable cast sends a resource with no data to the else branch; data of another type
    // would throw ClassCastException.
    val detail = resource.data as StoryDetail?
    var result: Resource<PlayProgress>
    if (detail != null) {
        val progress = PlayProgress()
        progress.storyId = storyId
        val playRecordService = vm.getPlayRecordService()
        // Falls back to user id "0" when there is no provider or it returns null.
        val userId = SettingsAccessor.getProvider()?.getUserId() ?: "0"

        // from params
        if (progress.chapterId.isEmpty() && !chapterId.isNullOrEmpty()) {
            // Keeps only an id found in the detail's chapter list; an unknown id leaves chapterId
            // empty for the next source.
            detail.chapters?.filter {
                it.id == chapterId
            }?.firstOrNull()?.let {
                progress.chapterId = it.id ?: ""
            }
        }

        // from playlist
        if (progress.chapterId.isEmpty() && PlayerManager.isCurrentStory(storyId)) {
            PlayerManager.getCurrentMedia()?.let {
                progress.chapterId = it.chapterId ?: ""
            }
        }

        // from history
        if (progress.chapterId.isEmpty()) {
            playRecordService?.getRecord(userId, storyId)?.let {
                progress.chapterId = it.extra ?: ""
                // The record's createdAt is taken as the playback position.
                progress.position = it.createdAt
            }
        }

        // from first
        if (progress.chapterId.isEmpty()) {
            detail.chapters?.firstOrNull()?.let {
                progress.chapterId = it.id ?: ""
            }
        }

        // Takes the record's position only if its chapter matches. For example, chapter "c2" from
        // params with a record for "c1" keeps position 0.
        if (progress.chapterId.isNotEmpty() && progress.position <= 0) {
            // position from history
            playRecordService?.getRecord(userId, storyId)?.let {
                if (it.extra == progress.chapterId) {
                    progress.chapterId = it.extra ?: ""
                    progress.position = it.createdAt
                }
            }
        }

        // Play List
        init(detail)?.also {
            PlayerManager.updatePlayList(mutableListOf<StoryBundle>(it), progress.storyId, progress.chapterId)
        }

        // Keeps the incoming status, code and message and replaces only the data.
        result = Resource(resource.status, progress, resource.code, resource.message)
    } else {
        result = Resource(resource.status, null, resource.code, resource.message)
    }

    emit(result)
}

/**
 * 初始化播放列表
 */
fun init(detail: StoryDetail): StoryBundle? {
    // Stays null when the detail has no story, so preparePlay skips updatePlayList.
    var bundle: StoryBundle? = null
    detail.story?.let { s ->
        bundle = StoryBundle(
            s.id ?: "",
            s.name ?: "",
            ImageUrls.getSizedUrl(s.cover, 5),
            s.type
        )
        val list = ArrayList<StoryMedia>()
        detail.chapters?.let { cs ->
            val isCurrent = PlayerManager.isCurrentStory(bundle?.title)
            var currentMedia: StoryMedia? = PlayerManager.getCurrentMedia()
            cs.forEach { c ->
                var media: StoryMedia
                // Reuses the player's current media object, which the apply block below then
                // overwrites in place.
                if (isCurrent && currentMedia != null && currentMedia?.chapterId == c.id) {
                    media = currentMedia!!
                } else {
                    media = StoryMedia().apply {
                        mediaId =
                            s.id?.takeIf { c.id != null }?.let { "${it}_${c.id}" } ?: "NULL"
                        storyId = s.id
                        chapterId = c.id
                        duration = c.duration.toLong()
                        isFree = (s.canFollow == 1)
                        isPlayable = false
                    }
                }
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
            // Set only when the chapter list is non-null.
            bundle?.mediaList = list
        }
    }
    return bundle
}
