/*
 * Makes this scope mirror the given MediatorLiveData of chapter page resources through emitSource.
 */
package app.story.flow

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData
import app.repository.Resource
import app.story.model.ChapterPage

internal suspend fun LiveDataScope<Resource<ChapterPage>>.emitResultSource(data: MediatorLiveData<Resource<ChapterPage>>) {
    emitSource(data)
}
