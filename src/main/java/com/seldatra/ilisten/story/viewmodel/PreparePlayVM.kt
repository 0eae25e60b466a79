/*
 * Prepares playback for a story id or for a keyword search. prepare feeds each story-detail
 * emission into preparePlay. prepareByKeys chains a search, a detail request and a play-record
 * lookup into a PreparedPlayList. The router is initialized in init before the play-record service
 * is looked up.
 */
package com.seldatra.ilisten.story.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.player.playback.PlayerManager
import app.repository.Resource
import app.settings.SettingsAccessor
import app.story.cache.entity.StoryDetail
import app.story.model.PlayProgress
import app.story.model.PreparedPlayList
import app.story.play.init
import app.story.play.preparePlay
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.service.IPlayRecordService
import com.seldatra.ilisten.story.repo.StoryRepo

class PreparePlayVM(application: Application) : AndroidViewModel(application) {

    init {
        // Property initializers and init blocks run in source order, so this runs before
        // playRecordService is resolved below.
        ARouter.init(getApplication())
    }

    ///// 播放器准备 /////

    val loadingFlag = MutableLiveData<Boolean>()

    private val playRecordService = ARouter.getInstance()
        .navigation(IPlayRecordService::class.java)

    fun getPlayRecordService(): IPlayRecordService? = playRecordService

    fun prepare(storyId: String, chapterId: String? = null, refresh: Boolean = false): LiveData<Resource<PlayProgress>> {
        // resumePlayback is called only when switching to a different story while something is
        // playing, and before the new detail is requested.
        if (!PlayerManager.isCurrentStory(storyId)) {
            if (PlayerManager.isPlaying()) PlayerManager.resumePlayback()
        }

        val vd = StoryRepo.getStoryDetail(storyId, refresh)
        return vd.switchMap {
            liveData {
                // Runs once for each detail emission, so both loading and success results reach
                // preparePlay.
                preparePlay(it, this@PreparePlayVM, storyId, chapterId)
            }
        }
    }

    /**
     * 搜索播放：the keys are searched together and the first audio found is played, from its play
     * record when there is one. Nothing found fails with code -111.
     */
    fun prepareByKeys(keys: List<String>): LiveData<Resource<PreparedPlayList>> {
        // The keys are joined with spaces into a single query.
        return StoryRepo.getSearchAudioList(keys.joinToString(" "), null, true).switchMap { found ->
            val storyId = found.data?.chapters?.firstOrNull()?.id
            when {
                found.status == Resource.ResourceStatus.LOADING -> MutableLiveData(Resource.loading())
                found.status != Resource.ResourceStatus.SUCCESS ->
                    MutableLiveData(Resource.failed(found.code, found.message, null))
                storyId.isNullOrEmpty() -> MutableLiveData(Resource.failed(-111, "no audio found", null))
                else -> StoryRepo.getStoryDetail(storyId, false).switchMap { detail ->
                    liveData { emit(toPreparedPlayList(storyId, detail)) }
                }
            }
        }
    }

    private suspend fun toPreparedPlayList(storyId: String, detail: Resource<StoryDetail>): Resource<PreparedPlayList> {
        // Missing data, or init returning null, ends here: an ERROR detail becomes a failed
        // resource, and any other status passes through with null data.
        val bundle = detail.data?.let { init(it) }
            ?: return if (detail.status == Resource.ResourceStatus.ERROR) Resource.failed(detail.code, detail.message, null)
            else Resource(detail.status, null, detail.code, detail.message)
        // Falls back to "0" when there is no user provider.
        val userId = SettingsAccessor.getProvider()?.getUserId() ?: "0"
        val record = playRecordService?.getRecord(userId, storyId)
        // The index is -1 when there is no record or no matching chapter; a record whose extra
        // equals the third media's chapterId gives 2.
        val index = bundle.mediaList.indexOfFirst { record != null && it.chapterId == record.extra }
        // A negative index starts at the first media with position 0; otherwise playback starts at
        // the matched media with the record's createdAt.
        val list = PreparedPlayList(listOf(bundle), maxOf(index, 0), if (index >= 0) record!!.createdAt else 0L)
        return Resource(detail.status, list, detail.code, detail.message)
    }
}
