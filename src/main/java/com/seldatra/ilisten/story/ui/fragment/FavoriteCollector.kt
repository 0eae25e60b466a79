/*
 * Applies each result of a favorite toggle request to the fragment, then re-enables the favorite
 * button whatever the result code.
 */
package com.seldatra.ilisten.story.ui.fragment

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import app.repository.Resource
import router.RouterHelper

internal class FavoriteCollector(
    private val view: View,
    private val fragment: StoryDetailFragment,
    private val favorited: Boolean
) : FlowCollector<Resource<Boolean>> {
    override suspend fun emit(value: Resource<Boolean>) {
        when (value.code) {
            // On success the button takes the requested state, favorited, before the result is
            // reported.
            0 -> {
                fragment.setFavoriteState(favorited)
                fragment.updateFavoriteResult(value)
            }

            // -11 asks the user to log in first
            -11 -> {
                RouterHelper.openLogin(view.context)
            }

            else -> {
                // Other codes report the result without changing the favorite state.
                fragment.updateFavoriteResult(value)
            }
        }
        fragment.binding.favoriteButton.isEnabled = true
    }
}
