/*
 * Lets a liveData builder block relay every value of the given buy-config mediator as its own
 * output.
 */
package app.course.flow

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData
import app.player.config.PlayerButtons
import app.repository.Resource

suspend fun LiveDataScope<Resource<PlayerButtons>>.buyConfigSourceEmitter(source: MediatorLiveData<Resource<PlayerButtons>>) {
    emitSource(source)
}
