/*
 * Routes each rating result from checkBlackList back into its fragment.
 */
package com.seldatra.comic

import android.view.View
import com.seldatra.comic.vo.ComicActionData
import kotlinx.coroutines.flow.FlowCollector

class RatingCollector(private val fragment: BaseActionFragment,
                      private val view: View,
                      private val data: ComicActionData,
) : FlowCollector<Pair<Int, String?>> {
    override suspend fun emit(vo: Pair<Int, String?>) {
        // 0 allows the action; other values go to onContentRated, which shows the closing dialog
        // only for 1, so 2 does nothing.
        if (vo.first != 0) {
            fragment.onContentRated(vo, true)
        } else {
            fragment.onActionAllowed(view = view, actionData = data)
        }
    }
}
