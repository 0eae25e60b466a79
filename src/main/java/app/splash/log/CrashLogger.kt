/*
 * Implements AppLogger by sending throwables to Bugly crash reports and text to Bugly's log.
 * Message arguments are formatted through one Formatter shared in the companion object.
 */
package app.splash.log

import app.common.log.AppLogger
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport
import java.text.MessageFormat

/**
 * 文件描述：Bugly上报日志
 */
class CrashLogger : AppLogger {
    companion object {
        val formatter = Formatter()
    }

    override fun error(e: Throwable?) {
        CrashReport.postCatchedException(e)
    }

    override fun warnThrowable(message: String?, e: Throwable?) {
        // Only the throwable's message is logged, and an empty string is used when e or its
        // message is null. No stack trace is passed on.
        BuglyLog.e(message, e?.message ?: "")
    }

    override fun warn(tag: String?, msg: String?, vararg args: Any?) {
        // Warnings are written at Bugly's error level and info at its warn level, one level above
        // their method names.
        BuglyLog.e(tag, formatter.format(msg, *args))
    }

    override fun info(tag: String?, msg: String?, vararg args: Any?) {
        BuglyLog.w(tag, formatter.format(msg, *args))
    }

    override fun trace(tag: String?) {
        // Wraps the tag in a new Throwable so that each trace call is reported as a caught
        // exception.
        CrashReport.postCatchedException(Throwable(tag))
    }

    override fun debug(tag: String?, msg: String?, vararg args: Any?) {
        BuglyLog.d(tag, formatter.format(msg, *args))
    }

    class Formatter {
        // Format via MessageFormat only when args are present.
        fun format(msg: String?, vararg args: Any?): String? {
            return if (args.isNotEmpty()) {
                try {
                    MessageFormat.format(msg, *args)
                } catch (e: Exception) {
                    // fallback to original message if formatting fails
                    e.printStackTrace()
                    msg
                }
            } else {
                msg
            }
        }
    }
}
