package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.AppExecutors
import com.seldatra.android.network.ResponseResult

/**
 * Data cached in the database and refreshed from the network: the cached data is served first;
 * when isEmptyPull says so the request runs, a successful result is saved and served again from
 * the database, a failed one leaves the cached data with an error.
 */
abstract class NetworkBoundResource<RequestType, ResultType>(private val appExecutors: AppExecutors) {

    private val result = MediatorLiveData<Resource<ResultType>>()

    init {
        result.value = Resource.loading(null)
        val dbSource = loadFromDb()
        result.addSource(dbSource) { data ->
            result.removeSource(dbSource)
            if (isEmptyPull(data)) {
                fetchFromNetwork(dbSource)
            } else {
                result.addSource(dbSource) { newData -> setValue(Resource.success(newData)) }
            }
        }
    }

    private fun setValue(newValue: Resource<ResultType>) {
        if (result.value != newValue) {
            result.value = newValue
        }
    }

    private fun fetchFromNetwork(dbSource: LiveData<ResultType>) {
        val apiResponse = createCall()
        result.addSource(dbSource) { newData -> setValue(Resource.loading(newData)) }
        result.addSource(apiResponse) { response ->
            result.removeSource(apiResponse)
            result.removeSource(dbSource)
            val data = response?.data
            if (response != null && response.isSuccess && data != null) {
                appExecutors.io().execute {
                    savePreload(data)
                    AppExecutors.DispatchExecutor.MAIN.execute {
                        result.addSource(loadFromDb()) { newData -> setValue(Resource.success(newData)) }
                    }
                }
            } else {
                result.addSource(dbSource) { newData ->
                    setValue(Resource.error(response?.code ?: -1, response?.message, newData))
                }
            }
        }
    }

    fun asLiveData(): LiveData<Resource<ResultType>> = result

    protected abstract fun createCall(): LiveData<ResponseResult<RequestType>>

    protected abstract fun loadFromDb(): LiveData<ResultType>

    /** Saves a successful network result; runs on the disk IO executor. */
    protected abstract fun savePreload(data: RequestType)

    /** Whether the network is asked, given the cached data. */
    protected abstract fun isEmptyPull(data: ResultType?): Boolean
}
