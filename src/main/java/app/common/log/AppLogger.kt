/*
 * Interface a logging backend implements to receive AppLog's calls; AppLog never calls info,
 * warnThrowable or trace.
 */
package app.common.log

interface AppLogger {

    fun info(TAG: String?, key: String?, vararg args: Any?)

    fun warnThrowable(TAG: String?, error: Throwable?)

    fun trace(msg: String?)

    fun error(throwable: Throwable?)

    fun debug(TAG: String?, key: String?, vararg args: Any?)

    fun warn(Tag: String?, key: String?, vararg args: Any?)
}
