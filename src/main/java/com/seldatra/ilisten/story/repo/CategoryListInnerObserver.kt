/*
 * Reacts to each trigger response on behalf of CategoryListObserver. When shouldFetch approves and
 * load defines no fetch, the response is mapped and posted as success. When load has a fetch, that
 * fetch is called on r.data inside a coroutine and CategoryListSourceObserver continues the work.
 * Any other response is posted as failed.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import core.data.convert.mapper.DataMapper
import core.ext.lifecycle.resource.shouldFetch
import com.seldatra.android.network.ResponseResult

class CategoryListInnerObserver(
    val outer: CategoryListObserver,
    val cached: Any?
) : Observer<ResponseResult> {

    override fun onChanged(r: ResponseResult) {
        if (shouldFetch(outer.mediator, outer.trigger, r)) {
            if (outer.load.fetch == null) {
                outer.mediator.value = Resource.success(DataMapper.toData(outer.load, r))
            } else {
                // 先交给 fetch 处理结果数据，完成后发出 true
                val source = liveData {
                    // Reading fetch here is separate from the null check above, since the
                    // coroutine starts later, once the source is active.
                    val fetch = outer.load.fetch!!
                    fetch.invoke(r.data)
                    emit(true)
                }
                outer.mediator.addSource(source, CategoryListSourceObserver(this, source, r))
            }
        } else {
            outer.mediator.value = Resource.failed(
                r.code,
                if (r.message.isNullOrEmpty()) r.error.message else r.message,
                r.data?.run { DataMapper.toData(outer.load, r) } ?: cached
            )
        }
    }
}
