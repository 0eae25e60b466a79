/*
 * Passes a favorite result to the activity and, only on success, requests sharing with the given
 * flag.
 */
package com.seldatra.android.course.ui

import app.repository.Resource

internal fun VideoDetailActivity.favoriteChangedCoroutine(result: Resource<Boolean>, ff: Boolean) {
    onFavoriteResultForward(result)
    if (result.isSuccess) {
        onShareRequested(ff)
    }
}
