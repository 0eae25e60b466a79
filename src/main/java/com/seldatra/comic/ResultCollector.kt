/*
 * Feeds the fragment's getAction results into bindAction.
 */
package com.seldatra.comic

import app.repository.Resource
import com.seldatra.comic.vo.ComicActionData
import kotlinx.coroutines.flow.FlowCollector

class ResultCollector(private val fragment: BaseActionFragment
) : FlowCollector<Resource<ComicActionData>> {
    override suspend fun emit(vo: Resource<ComicActionData>) {
        // Failed results, and successful ones with null data, are dropped, leaving the bar as it
        // was.
        if (!vo.isSuccess) {
            return
        }
        vo.data?.let { fragment.bindAction(it) }
    }
}
