/*
 * Makes a LiveData builder mirror a mediator's favorite resources by adding the mediator as the
 * builder's source.
 */
package app.mine.repo

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData
import app.mine.db.entity.FavoriteEntity
import app.repository.Resource

private suspend fun LiveDataScope<Resource<FavoriteEntity>>.MediatorSourceEmitter4(data: MediatorLiveData<Resource<FavoriteEntity>>) {
    emitSource(data)
}
