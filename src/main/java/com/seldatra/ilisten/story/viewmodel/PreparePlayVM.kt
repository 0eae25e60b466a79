package com.seldatra.ilisten.story.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.player.playback.PlayerManager
import app.repository.Resource
import app.story.model.PlayProgress
import app.story.play.preparePlay
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.service.IPlayRecordService
import com.seldatra.ilisten.story.repo.StoryRepo

class PreparePlayVM(application: Application) : AndroidViewModel(application) {

    init {
        // Must run before the property initializer below, since initializers and init blocks run
        // in source order and the navigation needs ARouter set up.
        ARouter.init(getApplication())
    }

    ///// 播放器准备 /////

    val loadingFlag = MutableLiveData<Boolean>()

    private val playRecordService = ARouter.getInstance()
        .navigation(IPlayRecordService::class.java)

    fun getPlayRecordService(): IPlayRecordService? = playRecordService

    fun prepare(storyId: String, chapterId: String? = null, refresh: Boolean = false): LiveData<Resource<PlayProgress>> {
        if (!PlayerManager.isCurrentStory(storyId)) {
            if (PlayerManager.isPlaying()) PlayerManager.resumePlayback()
        }

        val vd = StoryRepo.getStoryDetail(storyId, refresh)
        return vd.switchMap {
            liveData {
                // preparePlay is skipped when the detail has no data; this runs again for each
                // detail emission, including loading.
                preparePlay(it, this@PreparePlayVM, storyId, chapterId)
            }
        }
    }
}
