/*
 * Runs after the fetch coroutine from CategoryListInnerObserver emits true. It removes that
 * one-shot source, then checks the LiveData that DataMapper derives from load. An AbsentLiveData
 * means success is mapped from the stored response. Otherwise the LiveData is bound to
 * CategoryListSuccessObserver, which keeps posting its values.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import core.data.convert.mapper.DataMapper
import com.seldatra.android.framework.viewmodel.AbsentLiveData
import com.seldatra.android.network.ResponseResult

class CategoryListSourceObserver(
    val outer: CategoryListInnerObserver,
    val source: LiveData<Boolean>,
    val result: ResponseResult
): Observer<Boolean> {

    override fun onChanged(d: Boolean) {
        bindSource()
    }

    fun bindSource() {
        outer.outer.mediator.removeSource(source)
        val actionSource = DataMapper.toLiveData(outer.outer.load)
        if (actionSource is AbsentLiveData<*>) {
            outer.outer.mediator.value = Resource.success(DataMapper.toData(outer.outer.load, result))
        } else {
            // 绑定 load 提供的数据源
            outer.outer.mediator.addSource(actionSource, CategoryListSuccessObserver(this))
        }
    }
}
