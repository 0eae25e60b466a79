/*
 * Bridges a login callback to LiveData: success posts the prepared resource, and failure posts a
 * failed resource carrying the error code and message.
 */
package app.mine.repo

import androidx.lifecycle.MutableLiveData
import app.account.LoginCallback
import app.repository.Resource

class LiveDataCallback<T>(val liveData: MutableLiveData<Resource<T>>, val resource: Resource<T>) : LoginCallback {
    override fun onSuccess() {
        liveData.postValue(resource)
    }

    override fun onFailure(errorCode: Int, errorMsg: String?) {
        liveData.postValue(Resource.failed(errorCode, errorMsg, null))
    }
}
