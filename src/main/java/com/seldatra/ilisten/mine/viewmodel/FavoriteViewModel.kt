/*
 * Holds query LiveData for favourite audio and video lists. Setting a query pair makes the
 * matching switchMap drop its previous source and call StatusRepo or MineRepo with that owner id
 * and status. No result emits until its query has been set. statusFlag and toggleFlag are plain
 * fields that this class never reads.
 */
package com.seldatra.ilisten.mine.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.repository.Resource
import app.mine.bean.PocketSummary
import app.mine.db.entity.FavoriteEntity
import app.mine.db.entity.VideoFavoriteEntity
import app.mine.repo.MineRepo
import com.seldatra.ilisten.mine.repo.StatusRepo

class FavoriteViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField
    var ownerId: String? = null
    @JvmField
    var ownerName: String? = null

    //音频
    //请求参数
    var favoriteQuery = MutableLiveData<Pair<String, Int>>()
    var statusQuery = MutableLiveData<Pair<String?, Int>>()
    @JvmField
    var statusFlag = true
    /**
     * Remote audio favourites; the owner id may be null here, unlike in favoriteQuery.
     */
    var statusResult: LiveData<Resource<PocketSummary>> =
        Transformations.switchMap(statusQuery) { (ownerId, status) ->
            StatusRepo.getFavoriteAudioList(ownerId, status)
        }
    /**
     * Reads MineRepo.observeAudioPlayRecords for the owner id and vipStatus.
     */
    var favoriteList: LiveData<List<FavoriteEntity>> =
        Transformations.switchMap(favoriteQuery) { (ownerId, vipStatus) ->
            MineRepo.observeAudioPlayRecords(ownerId, vipStatus)
        }

    //视频
    var countQuery = MutableLiveData<Pair<String, Int>>()
    /**
     * Local video favourites from StatusRepo; countQuery's owner id cannot be null.
     */
    var countResult: LiveData<List<VideoFavoriteEntity>> =
        Transformations.switchMap(countQuery) { (ownerId, status) ->
            StatusRepo.getFavoriteVideoLocal(ownerId, status)
        }

    var toggleQuery = MutableLiveData<Pair<String?, Int>>()
    @JvmField
    var toggleFlag = true
    /**
     * Remote video favourites, the video counterpart of statusResult, with a nullable owner id.
     */
    var toggleResult: LiveData<Resource<PocketSummary>> =
        Transformations.switchMap(toggleQuery) { (ownerId, status) ->
            StatusRepo.getFavoriteVideoList(ownerId, status)
        }
}
