/*
 * Each parameter passed to setParams starts a topic content list load from CourseRepo, exposed as
 * contentList. switchMap drops the previous load's source once a new parameter arrives.
 */
package com.seldatra.android.course.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.course.model.TopicContentListParam
import app.player.config.Section
import app.repository.Resource
import com.seldatra.android.course.repo.CourseRepo

class TopicContentListVM(application: Application) : AndroidViewModel(application) {
    private var paramsLiveData = MutableLiveData<TopicContentListParam>()

    //读取专题内容列表
    var contentList: LiveData<Resource<Section>> = paramsLiveData.switchMap {
        CourseRepo.getTopicContentList(it)
    }

    fun setParams(parm: TopicContentListParam) {
        // postValue lets callers use any thread.
        paramsLiveData.postValue(parm)
    }
}
