/*
 * Lets a liveData builder block relay every value of the given topic-content mediator as its own
 * output.
 */
package app.course.flow

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData
import app.player.config.Section
import app.repository.Resource

suspend fun LiveDataScope<Resource<Section>>.topicContentSourceEmitter(source: MediatorLiveData<Resource<Section>>) {
    emitSource(source)
}
