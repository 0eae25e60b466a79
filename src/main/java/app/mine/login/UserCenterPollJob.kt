/*
 * Cancels the user center request once a delay has passed.
 */
package app.mine.login

import com.seldatra.ilisten.mine.viewmodel.UserCenterVM
import kotlinx.coroutines.delay

// 等待 min 分钟后执行
suspend fun UserCenterVM.userCenterPollJob(min: Long) {
    // Converts minutes to milliseconds, so 2 gives 120000.
    delay(min * 60 * 1000)
    cancelRequest()
}
