/*
 * Checks once per asset name whether a Lottie animation file loads, caching the answer so repeat
 * callers get it synchronously. An uncached name is parsed on an IO coroutine, the outcome stored,
 * then the callback run on the main thread.
 */
package app.base.utils

import androidx.annotation.MainThread
import app.AppInfo
import app.common.log.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

object LottieChecker {
    //检测结果
    private val checkResults = ConcurrentHashMap<String, Boolean>()

    /**
     * @param assets lottie 动画资源
     * @param function 检测结果反馈
     */
    @MainThread
    fun preCheckLottie(assets: String, function: (Boolean, String) -> Unit) {
        // Cached answer: callback runs immediately on the caller's thread.
        if (checkResults.containsKey(assets)) {
            function(checkResults[assets] ?: false, assets)
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            val success = try {
                val result = com.airbnb.lottie.LottieCompositionFactory.fromAssetSync(AppInfo.getApplication(), assets)

                // The loader can report failure through result.exception without throwing; that
                // counts as failure too.
                if (result.exception != null) {
                    AppLog.debug("Lottie", "FAILED, IOException, json=$assets")
                    AppLog.error(result.exception)
                    false
                } else {
                    true
                }
            } catch (e: Error) {
                AppLog.debug("Lottie", "FAILED, Error, json=$assets")
                AppLog.error(e)
                false
            } catch (e: Exception) {
                AppLog.debug("Lottie", "FAILED, Exception, json=$assets")
                AppLog.error(e)
                false
            } catch (e: Throwable) {
                AppLog.debug("Lottie", "FAILED, Throwable, json=$assets")
                AppLog.error(e)
                false
            }

            checkResults[assets] = success

            // 回调
            withContext(Dispatchers.Main) {
                function(checkResults[assets] ?: false, assets)
            }
        }
    }
}
