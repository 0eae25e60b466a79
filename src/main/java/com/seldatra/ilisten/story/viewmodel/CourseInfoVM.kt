/*
 * Loads a course's play page data and prepares it for the player. courseResult mirrors
 * StoryRepo.getCourseInfo for the id in storyIdInput, loadPlayInfo resolves which chapter and
 * position to open, and saveCourseMedia hands the course's items to PlayerManager as a play list.
 * Both loading paths cache the latest course in courseInfo as they emit.
 */
package com.seldatra.ilisten.story.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.base.utils.ImageUrls
import app.player.playback.PlayerManager
import app.player.playback.StoryBundle
import app.repository.Resource
import app.settings.SettingsAccessor
import com.alibaba.android.arouter.launcher.ARouter
import app.story.model.PlayPageData
import app.story.model.PlayProgress
import com.seldatra.ilisten.service.IPlayRecordService
import com.seldatra.ilisten.story.play.StoryMedia
import com.seldatra.ilisten.story.repo.StoryRepo

class CourseInfoVM(application: Application) : AndroidViewModel(application) {
    /**
     * Looked up through ARouter when the view model is built; it may be null, and each use below
     * checks for that before reading records.
     */
    val playRecordService = ARouter.getInstance().navigation(
        IPlayRecordService::class.java
    )

    val storyIdInput = MutableLiveData<String>()
    val courseResult: LiveData<Resource<PlayPageData>> = storyIdInput.switchMap {
        StoryRepo.getCourseInfo(it).switchMap { res ->
            liveData {
                // Runs only while the result is observed, and a response without data resets
                // courseInfo to null.
                courseInfo = res.data
                emit(res)
            }
        }
    }
    /**
     * The last course seen by courseResult or loadPlayInfo; it is null until one emits, and
     * loadPlayInfo only overwrites it with non-null data.
     */
    var courseInfo: PlayPageData? = null

    /**
     * Starts a fresh load on each call instead of reusing courseResult; data is resolved to a
     * PlayProgress, otherwise the same status is emitted with null data.
     */
    fun loadPlayInfo(storyId: String, cid: String?): LiveData<Resource<PlayProgress>> {
        // another story is playing
        if (!PlayerManager.isCurrentStory(storyId) && PlayerManager.isPlaying()) {
            PlayerManager.resumePlayback()
        }
        return StoryRepo.getCourseInfo(storyId).switchMap { res ->
            liveData {
                val course = res.data
                if (course != null) {
                    courseInfo = course
                    emit(Resource(res.status, convertCourseToPlayVO(storyId, cid, course), res.code, res.message))
                } else {
                    emit(Resource<PlayProgress>(res.status, null, res.code, res.message))
                }
            }
        }
    }


    /**
     * Picks a chapter by falling back through cid, the player's current media, the local play
     * record, then the item at position 1, each step running only while chapterId is still empty.
     * A position is then filled from the record when it names that same chapter.
     */
    suspend fun convertCourseToPlayVO(
        id: String,
        cid: String?,
        info: PlayPageData,
    ): PlayProgress {
        val playProgress = PlayProgress()
        playProgress.storyId = id

        // try use 'cid'
        if (playProgress.chapterId.isEmpty() && !cid.isNullOrEmpty()) {
            // cid is matched against each item's storyName, which serves as the chapter id
            // throughout this class.
            val item = info.items.takeIf { it.isNotEmpty() }?.find { it.storyName == cid }
            if (item != null) {
                playProgress.chapterId = item.storyName ?: ""
            }
        }

        // try use current play media?
        if (playProgress.chapterId.isEmpty()) {
            if (PlayerManager.isCurrentStory(id)) {
                val media = PlayerManager.getCurrentMedia()
                if (media != null) {
                    playProgress.chapterId = media.chapterId ?: ""
                }
            }
        }

        // try use chapter from local
        val playRecordService = playRecordService
        if (playProgress.chapterId.isEmpty() && playRecordService != null) {
            // Uses user id "0" when there is no settings provider or it returns no id.
            val uid = SettingsAccessor.provider?.getUserId() ?: "0"
            val record = playRecordService.getRecord(uid, id)
            if (record != null) {
                playProgress.chapterId = record.extra ?: ""
                // The record's extra holds the chapter id, and createdAt becomes the resume
                // position.
                playProgress.position = record.createdAt
            }
        }

        // try use first chapter
        if (playProgress.chapterId.isEmpty()) {
            // Takes the first item at position 1, the only position saveCourseMedia keeps.
            val item = info.items.takeIf { it.isNotEmpty() }?.find { it.position == 1 }
            if (item != null) {
                playProgress.chapterId = item.storyName ?: ""
            }
        }

        // try offset position
        if (playProgress.chapterId.isNotEmpty() && playProgress.position <= 0) {
            // try use chapter from local
            val playRecordService = playRecordService
            if (playRecordService != null) {
                val uid = SettingsAccessor.provider?.getUserId() ?: "0"
                val record = playRecordService.getRecord(uid, id)
                // A record for another chapter is ignored, so a chapter B picked from cid never
                // inherits chapter A's saved position.
                if (record != null && record.extra == playProgress.chapterId) {
                    playProgress.chapterId = record.extra ?: ""
                    playProgress.position = record.createdAt
                }
            }
        }

        return playProgress
    }

    /**
     * Does nothing for a null course; otherwise it builds one StoryBundle and passes it with cid
     * and extra to PlayerManager.updatePlayList.
     */
    fun saveCourseMedia(course: PlayPageData?, cid: String?, extra: String?) {
        if (course != null) {
            val storyId = course.story?.storyId?.toString() ?: ""
            val storyName = course.story?.title ?: ""

            val bundle =
                StoryBundle(
                    storyId,
                    storyName,
                    ImageUrls.getSizedUrl(course.story?.cover, 5),
                    1
                )
            val itemVOList = mutableListOf<StoryMedia>()
            val items = course.items
            // find current media
            val isCurrentStory = PlayerManager.isCurrentStory(bundle.title)
            val currentMedia = PlayerManager.getCurrentMedia()

            items.forEach {
                // Only items at position 1 become media; with positions 1, 2, 1 the list gets two
                // entries.
                if (it.position == 1) {
                    val itemVO = if (isCurrentStory
                        && currentMedia != null
                        && currentMedia.chapterId == it.storyName
                    ) {
                        // The player's current media is reused when it is this chapter of the
                        // current story, and the block below overwrites its fields too.
                        currentMedia
                    } else {
                        StoryMedia().apply {
                            // Story id 42 with storyName c7 gives mediaId 42_c7; if either is null
                            // the id is NULL.
                            mediaId = course.story?.storyId?.takeIf { _ -> it.storyName != null }
                                ?.let { id -> "${id}_${it.storyName}" } ?: "NULL"
                            this.storyId = course.story?.storyId?.toString()
                            chapterId = it.storyName
                            duration = it.duration.toLong()
                            isPlayable = true
                        }
                    }
                    // update info,
                    itemVO.apply {
                        title = it.author ?: ""
                        uri = ImageUrls.getSizedUrl(course.story?.cover, 5)
                        album = storyName
                        this.extra = it.cover ?: ""
                        isFavorite = it.favorite == true
                        position2 = course.count
                        isFree = false
                        artist = ""
                        isPlayable = true
                    }
                    itemVOList.add(itemVO)
                }
            }
            bundle.mediaList = itemVOList
            // update
            PlayerManager.updatePlayList(mutableListOf(bundle), cid, extra)
        }
    }
}
