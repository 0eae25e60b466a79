/*
 * Makes a LiveData builder forward every value of the given mediator, replacing any source emitted
 * earlier.
 */
package app.story.flow

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData
import app.repository.Resource
import app.story.model.ChapterGroup

suspend fun LiveDataScope<Resource<ChapterGroup>>.emitMediatorSource(data: MediatorLiveData<Resource<ChapterGroup>>) {
    emitSource(data)
}
