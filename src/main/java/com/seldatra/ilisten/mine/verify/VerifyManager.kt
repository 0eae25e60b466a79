package com.seldatra.ilisten.mine.verify

import android.content.Context
import android.os.SystemClock
import app.account.AccountManager
import app.network.request.HttpRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.seldatra.android.AppContext
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.ControlInfoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * Parental control of the signed-in account: the control settings the parent made on the server
 * (video protect mode, daily listening limit, rest times), and the parent's verification in this
 * process (a question answered in [VerifyDialog]; a few wrong answers lock it for a while).
 */
object VerifyManager {
    private const val MAX_ATTEMPTS = 3
    private const val CEILING_MILLIS = 10 * 60 * 1000

    @Volatile
    private var control: ControlInfoResult? = null
    @Volatile
    private var verified = false
    @Volatile
    private var shown = true
    private var wrongAnswers = 0
    private var lockedAt = 0L

    /** Video protect mode: the parent turned videos off. */
    fun protectState(): Boolean = control?.video_control == 1

    suspend fun showToast(message: String) {
        withContext(Dispatchers.Main) { ToastUtil.show(AppContext.getContext(), message) }
    }

    /** The parent verified in this process, or the control is hidden. */
    fun isVerified(): Boolean = verified || !shown

    /** Too many wrong answers: no attempt is taken until the lock time is over. */
    @Synchronized
    fun isLocked(): Boolean {
        if (wrongAnswers < MAX_ATTEMPTS) return false
        if (SystemClock.elapsedRealtime() - lockedAt >= CEILING_MILLIS) {
            wrongAnswers = 0
            return false
        }
        return true
    }

    fun canAttempt(): Boolean = !isLocked()

    @Synchronized
    fun remainingAttempts(): Int = (MAX_ATTEMPTS - wrongAnswers).coerceAtLeast(0)

    fun getCeilingDuration(): Int = CEILING_MILLIS

    /** The daily listening limit the parent set, in milliseconds (0: none). */
    fun timeoutDuration(): Int = (control?.listen_max_time_daliy ?: 0) * 60 * 1000

    /** Now is inside one of the rest times ("HH:mm" to "HH:mm", possibly over midnight) the parent set. */
    fun isSleeping(): Boolean {
        val now = Calendar.getInstance().let { it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE) }
        return control?.time_list.orEmpty().any { bean ->
            val start = minutes(bean.start_time) ?: return@any false
            val end = minutes(bean.end_time) ?: return@any false
            if (start <= end) now in start until end else now >= start || now < end
        }
    }

    private fun minutes(time: String?): Int? {
        val parts = time?.split(":") ?: return null
        val h = parts.getOrNull(0)?.trim()?.toIntOrNull() ?: return null
        val m = parts.getOrNull(1)?.trim()?.toIntOrNull() ?: 0
        return h * 60 + m
    }

    /**
     * Reads the parent's control settings from the server again (the push of a changed control
     * passes "notification"); a changed control asks for a new verification.
     */
    suspend fun verifyPassword(password: String) {
        if (!AccountManager.isLoggedIn()) return
        val request = HttpRequest(HOST, "inside/api/v1/inner/user/control/info").addParam("from", password)
        val result: ResponseResult<ControlInfoResult> =
            HttpClient.execute(request, object : TypeToken<ResponseResult<ControlInfoResult>>() {}.type)
        if (result.isSuccess && result.data != null) {
            val changed = Gson().toJson(result.data) != Gson().toJson(control)
            control = result.data
            if (changed) verified = false
        }
    }

    fun show() {
        shown = true
    }

    fun hide() {
        shown = false
    }

    /** Shows the verification question; the callback gets 0 for a right answer, 1 otherwise. */
    suspend fun showControlDialog(context: Context?, callback: (Int) -> Unit) {
        val ctx = context ?: return callback(1)
        withContext(Dispatchers.Main) {
            VerifyDialog(ctx, object : VerifyDialog.Callback {
                private var answered = false
                override fun onShown() {}
                override fun onDismiss() {
                    if (!answered) callback(1)
                }
                override fun onBlocked() = callback(1)
                override fun onCancel() {}
                override fun onVerified(success: Boolean) {
                    answered = true
                    if (success) onRightAnswer()
                    callback(if (success) 0 else 1)
                }
                override fun onWrongAnswer() = onWrong()
            }).show()
        }
    }

    @Synchronized
    private fun onRightAnswer() {
        verified = true
        wrongAnswers = 0
    }

    @Synchronized
    private fun onWrong() {
        wrongAnswers++
        if (wrongAnswers >= MAX_ATTEMPTS) lockedAt = SystemClock.elapsedRealtime()
    }

    private const val HOST = "https://api.service.example"
}
