/*
 * Turns each VideoListParam passed to setParams into a CourseRepo video auth list request.
 * authList exposes the latest result and switches to the newest request's source.
 */
package com.seldatra.android.course.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.course.model.VideoListParam
import app.player.config.ChannelGroup
import app.repository.Resource
import com.seldatra.android.course.repo.CourseRepo

class VideoAuthListVM(application: Application) : AndroidViewModel(application) {
    private var paramsLiveData = MutableLiveData<VideoListParam>()

    //视频权限列表
    var authList: LiveData<Resource<ChannelGroup>> = paramsLiveData.switchMap {
        CourseRepo.getVideoAuthList(it)
    }

    fun setParams(parm: VideoListParam) {
        // Rapid successive posts may deliver only the last value.
        paramsLiveData.postValue(parm)
    }
}
