/*
 * Removes or checks a video favorite by id, and each call answers through a LiveData of Int.
 */
package com.seldatra.ilisten.service

import androidx.lifecycle.LiveData
import com.alibaba.android.arouter.facade.template.IProvider

interface IVideoFavoriteService: IProvider {
    fun remove(videoId: String): LiveData<Int>
    fun isFavorite(videoId: String): LiveData<Int>
}
