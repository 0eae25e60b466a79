/*
 * Lets a liveData builder block relay every value of the given lottery mediator as its own output.
 */
package app.course.flow

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData
import app.player.config.Dimension
import app.repository.Resource

suspend fun LiveDataScope<Resource<Dimension>>.lotterySourceEmitter(source: MediatorLiveData<Resource<Dimension>>) {
    emitSource(source)
}
