/*
 * Preloads ad configuration through the NetworkBoundResource flow: createCall posts the age to the
 * preload endpoint, savePreload stores the returned push messages as PullEntity rows, and
 * loadFromDb reads currently valid rows back. The local read yields an empty AdConfig only when
 * some stored row passes the distribution, frequency, image and hourly-window filters, otherwise
 * null, and isEmptyPull reports exactly that null. The constructor flags feed both sides:
 * pushEnabled, pullEnabled and limitByFrequency steer the filter, while pushFlag is written into
 * every saved row.
 */
package ad.repository

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.seldatra.android.ad.repository.remote.response.PreloadAdResult
import com.seldatra.android.network.ResponseResult
import app.AppExecutors
import app.ad.model.AdConfig
import app.cache.entity.PullEntity
import app.common.util.DateFormatter
import app.repository.NetworkBoundResource
import app.network.request.HttpRequest
import app.network.request.RequestClient
import app.network.request.ResponseCallback
import java.util.Calendar

class AdPreloader(
    //广告仓库
    private val repository: AdRepository,
    //是否启用推送广告方案
    private val pushEnabled: Boolean,
    //是否启用拉取广告方案
    private val pullEnabled: Boolean,
    //是否检测频率设限，若是且达到了上限则不再拉取
    private val limitByFrequency: Boolean,
    //年龄
    private val age: Int?,
    //弹出广告/点击累加
    private val pushFlag: Boolean,
    appConfig: AppExecutors
) : NetworkBoundResource<PreloadAdResult, AdConfig?>(appConfig) {
    override fun createCall(): LiveData<ResponseResult<PreloadAdResult>> {
        val request = HttpRequest("https://api.service.example", "api.php?method=ilisten.preload").apply {
            interceptor = null
            // A missing age is sent as 8.
            putInt("age", age ?: 8)
        }
        val liveData = MutableLiveData<ResponseResult<PreloadAdResult>>()
        // Results reach callers only through liveData, which ResponseCallback is handed to fill.
        RequestClient.post(
            request,
            ResponseCallback(PreloadAdResult::class.java, liveData)
        )
        return liveData
    }

    override fun loadFromDb(): LiveData<AdConfig?> {
        return Transformations.map(
            repository.pullDao.findAll(System.currentTimeMillis())
        ) { items: List<PullEntity>? ->
            if (items != null) {
                var hit: PullEntity? = null
                val pushEnabled = pushEnabled
                val pullEnabled = pullEnabled
                val limitByFrequency = limitByFrequency
                val calendar = Calendar.getInstance()
                val hour = calendar[Calendar.HOUR_OF_DAY]
                for (entity in items) {
                    //检查分发类型
                    val pushFlag = if (pushEnabled) 0x10 else 0x01
                    val pullFlag = if (pullEnabled) 0x10 else 0x01
                    // Rows with frequency 2 or more are dropped only when limitByFrequency is set;
                    // rows without an image are always dropped.
                    if (entity.frequency >= 2 && limitByFrequency
                        || TextUtils.isEmpty(entity.imgUrl)
                        || (entity.pushMask and pushFlag) != pushFlag
                        || (entity.pullMask and pullFlag) != pullFlag
                    ) {
                        continue
                    }
                    //检查展示时间
                    val activeTime = entity.activeTime
                    // Rows with an empty activeTime never match, so they are never returned.
                    if (!TextUtils.isEmpty(activeTime)) {
                        // activeTime is a comma list of start-end hours with the end excluded:
                        // 8-12,18-22 matches at hours 8 to 11 and 18 to 21 of the device's local
                        // time. Entries without a dash are skipped, non-numeric ones are logged
                        // and ignored.
                        val times = activeTime!!.split(",")
                        for (time in times) {
                            val parts = time.split("-")
                            if (parts.size < 2)
                                continue
                            try {
                                val start = parts[0].toInt()
                                val end = parts[1].toInt()
                                if (hour >= start && hour < end) {
                                    hit = entity
                                    break
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // The first matching row ends the scan.
                        if (hit != null) {
                            break
                        }
                    }
                }
                // The returned AdConfig carries none of the matched row's data; only its presence
                // matters.
                return@map if (hit != null) AdConfig() else null
            }
            // A null list from the DAO also yields null.
            null
        }
    }

    override fun isEmptyPull(data: AdConfig?): Boolean {
        return data == null
    }

    override fun savePreload(data: PreloadAdResult) {
        // A null push_msg saves nothing. A null create_ts is parsed as an empty string, and endAt
        // takes before_ts without conversion.
        val entities = data.push_msg?.run {
            map {
                PullEntity().apply {
                    uid = it.msg_id
                    imgUrl = it.img_url
                    isPushed = pushFlag
                    hash = it.uri
                    startAt = DateFormatter.parse(
                            it.create_ts?:"", "yyyy-MM-dd HH:mm:ss")
                    endAt = it.before_ts
                }
            }
        }
        entities?.run {
            repository.pullDao.saveAds(this)
        }
    }
}
