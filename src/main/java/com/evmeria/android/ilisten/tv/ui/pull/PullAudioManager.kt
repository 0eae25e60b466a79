package com.evmeria.android.ilisten.tv.ui.pull

import android.app.Application
import com.evmeria.android.ilisten.tv.api.RetrofitClient
import com.evmeria.android.ilisten.tv.bean.PullListResult
import io.reactivex.Observable
import retrofit2.http.GET

/**
 * The pull-ups of the TV app (pictures that open a page): loads the list the server offers at
 * start and keeps the ones whose dates include today.
 */
class PullAudioManager private constructor() {
    interface PullApi {
        @GET("v3/pull/list")
        fun getPullList(): Observable<PullListResult>
    }

    /** The pull-ups running now. */
    @Volatile
    var pulls: List<PullListResult.Data.PullBean> = emptyList()
        private set

    fun init(application: Application) {
        RetrofitClient.getInstance().create(PullApi::class.java).getPullList()
            .subscribe({ result ->
                val now = System.currentTimeMillis() / 1000
                pulls = result.data?.pull_list?.filter { it.start_date <= now && now <= it.end_date } ?: emptyList()
            }, { it.printStackTrace() })
    }

    companion object {
        private val INSTANCE by lazy { PullAudioManager() }

        @JvmStatic
        fun getInstance(): PullAudioManager = INSTANCE
    }
}
