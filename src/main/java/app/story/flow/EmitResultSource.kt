/*
 * Makes a LiveData builder forward the given mediator's values, replacing any source it emitted
 * before.
 */
package app.story.flow

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData
import app.repository.Resource
import app.story.model.ChapterGroup

suspend fun LiveDataScope<Resource<ChapterGroup>>.emitResultSource(result: MediatorLiveData<Resource<ChapterGroup>>) {
    emitSource(result)
}
