/*
 * Toggles the favorite by requesting the opposite of the button's current selection and collecting
 * the request's results with FavoriteCollector.
 */
package com.seldatra.ilisten.story.ui.fragment

import android.view.View

internal class FavoriteRefreshTask(
    private val fragment: StoryDetailFragment,
    private val view: View
) {
    suspend fun refresh() {
        val desired = !fragment.binding.favoriteButton.isSelected
        fragment.viewModel.flowFavorite(desired).collect(
            FavoriteCollector(view, fragment, desired)
        )
    }
}
