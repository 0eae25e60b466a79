/*
 * Lets a liveData builder mirror a mediator's values by handing the mediator to emitSource.
 */
package app.pull.ad

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData
import app.pull.ad.model.AdDetail
import app.repository.Resource

internal suspend fun LiveDataScope<Resource<AdDetail?>>.forwardSource(
    source: MediatorLiveData<Resource<AdDetail?>>
) {
    emitSource(source)
}
