/*
 * Keeps one process-wide ad store backed by the Room database ad.db and serves position-based ad
 * lists through a NetworkBoundResource. loadAds builds a new resource per call: createCall fetches
 * ads for a position with JWT authentication, savePreload replaces that position's cached rows,
 * loadFromDb emits cached ads whose validity window covers the current time, and isEmptyPull
 * defers to FetchPolicy. pullDao is exposed so AdPreloader can read and write preload rows in the
 * same database file.
 */
package ad.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.room.Room
import com.seldatra.android.ad.repository.local.AdDB
import com.seldatra.android.ad.repository.remote.response.AdListResult
import com.seldatra.android.network.ResponseResult
import app.AppExecutors
import app.AppInfo
import app.ad.model.AdData
import app.cache.dao.AdDao
import app.cache.dao.PullDao
import app.cache.entity.AdEntity
import app.common.util.DateFormatter
import app.common.util.FetchPolicy
import app.repository.NetworkBoundResource
import app.repository.Resource
import app.network.request.HttpRequest
import app.network.request.LiveRequester
import app.auth.header.UuidAuthHolder
import java.util.ArrayList

class AdRepository private constructor() {
    //线程池
    private val appConfig: AppExecutors = AppExecutors
    private val adDao: AdDao
    val pullDao: PullDao

    init {
        // Both DAOs come from builders on the application context with the same file name, so they
        // address the same database file.
        var db: AdDB = Room.databaseBuilder(
            AppInfo.getApplication(), AdDB::class.java, "ad.db"
        ).build()
        adDao = db.adDao()
        db = Room.databaseBuilder(
            AppInfo.getApplication(), AdDB::class.java, "ad.db"
        ).build()
        pullDao = db.adConfigDao()
    }

    //加载广告
    fun loadAds(
        position: String,
        audioId: String?,
        videoId: String?,
        goodsId: String?,
        topicId: String?,
        packageId: String?,
        age: Int?,
        limit: Int?
    ): LiveData<Resource<List<AdData>?>> {
        return object : NetworkBoundResource<AdListResult, List<AdData>?>(appConfig) {
            override fun createCall(): LiveData<ResponseResult<AdListResult>> {
                val request = HttpRequest("https://api.service.example", "inner4/ad").apply {
                    // The JWT interceptor supplies authentication; user_id is read from the same
                    // interceptor and is sent as null when none is set.
                    interceptor = UuidAuthHolder.sharedJwtInterceptor
                    putString("position", position)
                    putString("good_id", goodsId)
                    putString("audio_id", audioId)
                    putString("video_id", videoId)
                    putString("topic_id", topicId)
                    putString("package_id", packageId)
                    // limit defaults to 10, while age is added only when present.
                    putInt("limit", limit ?: 10)
                    age?.run { putInt("age", this) }
                    //强制带上用户ID等
                    putString("user_id", UuidAuthHolder.sharedJwtInterceptor?.getUserId())
                    putString("app_id", AppInfo.hirer)
                }
                return LiveRequester.get(request, AdListResult::class.java)
            }

            override fun loadFromDb(): LiveData<List<AdData>?> {
                // 只取当前时间处于有效期内的广告
                return Transformations.map(
                    adDao.findByPosition(position, System.currentTimeMillis())
                ) { entities: List<AdEntity>? ->
                    entities?.map { entity ->
                        AdData().apply {
                            // AdData.ruleId receives the entity's adId, audioId receives its
                            // ruleId and content the target URL; code reading AdData must expect
                            // this mapping.
                            ruleId = entity.adId
                            this.audioId = entity.ruleId
                            imageUrl = entity.imgUrl
                            content = entity.targetUrl
                        }
                    }
                }
            }

            override fun savePreload(data: AdListResult) {
                var entities: ArrayList<AdEntity>? = null
                val listData = data.data
                // A null data list leaves the cache untouched; an empty one still clears the
                // position below.
                if (listData != null) {
                    entities = ArrayList()
                    for (item in listData) {
                        val entity = AdEntity().apply {
                            // The key joins ad and position, e.g. ad_id 42 at position home gives
                            // 42_home, so the same ad can be cached under several positions.
                            id = "" + item.ad_id + "_" + position
                            adId = "" + item.ad_id
                            this.position = position
                            ruleId = item.rule_id
                            imgUrl = item.image
                            targetUrl = item.target_url
                            title = item.title
                            // Missing start or end times are parsed from an empty string.
                            startTime = DateFormatter.parse(
                                    item.starttime?:"", "yyyy-MM-dd HH:mm:ss")
                            endTime = DateFormatter.parse(
                                    item.endtime?:"", "yyyy-MM-dd HH:mm:ss")
                        }
                        entities.add(entity)
                    }
                }
                entities?.run {
                    // Deleting before inserting drops ads the server no longer returns for this
                    // position.
                    adDao.deleteByPosition(position)
                    adDao.insertAll(this)
                }
            }

            override fun isEmptyPull(items: List<AdData>?): Boolean {
                // The cached items are ignored; whether to fetch depends solely on FetchPolicy.
                return FetchPolicy.shouldFetch()
            }
        }.asLiveData()
    }

    companion object {
        /**
         * lazy uses synchronized initialization by default, so concurrent first calls still build
         * a single repository.
         */
        private val instanceLazy = lazy { AdRepository() }

        fun getInstance(): AdRepository {
            return instanceLazy.value
        }
    }
}
