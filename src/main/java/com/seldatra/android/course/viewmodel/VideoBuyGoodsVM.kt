/*
 * Loads goods for each video id set on videoIdLiveData and copies the entity's id, cover and
 * prices into a Range for goodsList observers.
 */
package com.seldatra.android.course.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.player.config.Range
import com.seldatra.android.course.repo.CourseRepo

class VideoBuyGoodsVM(application: Application) : AndroidViewModel(application) {
    var videoIdLiveData = MutableLiveData<String>()

    //读取商品信息
    var goodsList: LiveData<Range?> = videoIdLiveData.switchMap {
        // A null goods result maps to a null Range.
        CourseRepo.getGoods(it).map { goods ->
            goods?.let { entity ->
                Range().apply {
                    level = entity.id
                    label = entity.goodsCover
                    // start holds the non-VIP discount price and end holds the VIP one.
                    start = entity.goodsNotvipDiscountPrice
                    end = entity.goodsVipDiscountPrice
                    duration = entity.price
                }
            }
        }
    }
}
