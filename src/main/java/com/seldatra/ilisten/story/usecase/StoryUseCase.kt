package com.seldatra.ilisten.story.usecase

import app.cache.model.CacheSnapshot
import app.network.request2.StoryAudioApi
import app.player.playback.PlayerManager
import app.repository.Resource
import app.settings.SettingsAccessor
import app.story.play.init
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.service.IPlayRecordService
import com.seldatra.ilisten.story.repo.StoryLocalSaver
import com.seldatra.ilisten.story.repo.StoryRepo
import com.seldatra.ilisten.story.repo.api.result.StoryResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The story detail page's data: the story from the server, its play record, and playing it.
 */
class StoryUseCase {

    /**
     * The story from the server (inner/audio/{id}); a loaded story is also kept in the story
     * database, where playing reads it from. [from] names the page that asks.
     */
    suspend fun getDetail(storyId: String, force: Boolean, from: String): Resource<StoryResult> {
        val result = StoryAudioApi.fetchStoryAudio(storyId, 0, "", force)
        val data = result.data
        if (!result.isSuccess() || data == null) {
            return Resource.failed(result.code, result.message, null)
        }
        StoryLocalSaver(data)
        return Resource.success(data)
    }

    /**
     * The user's play record of the story (its chapter in extra, its position in createdAt);
     * success with null data when there is none, failed without a record service.
     */
    suspend fun loadRecord(storyId: String): Resource<CacheSnapshot?> {
        val service = ARouter.getInstance().navigation(IPlayRecordService::class.java)
            ?: return Resource.failed(-1, "no record service", null)
        val userId = SettingsAccessor.getUserId() ?: "0"
        return Resource.success(service.getRecord(userId, storyId))
    }

    /**
     * Plays the stored story from [chapterId], or else from its play record, or else from its
     * first chapter. A [position] of 0 or more is where to start; -1 takes the record's position
     * when the record's chapter is played.
     */
    suspend fun play(storyId: String, chapterId: String?, position: Long, autoPlay: Boolean) {
        val detail = StoryRepo.storyDao.getStoryDetail(storyId) ?: return
        val bundle = init(detail) ?: return
        val record = loadRecord(storyId).data
        val target = chapterId ?: record?.extra
        val index = bundle.mediaList.indexOfFirst { it.chapterId == target }
        val progress = when {
            position >= 0 -> position
            index >= 0 && record != null && record.extra == target -> record.createdAt
            else -> 0L
        }
        withContext(Dispatchers.Main) {
            PlayerManager.startPlay(listOf(bundle), maxOf(index, 0), progress, autoPlay)
        }
    }
}
