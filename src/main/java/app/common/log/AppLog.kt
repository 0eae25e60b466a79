/*
 * Forwards debug, warn and error calls to the AppLogger held in logger. While logger is null every
 * call is dropped, so logger must be set first.
 */
package app.common.log

object AppLog {

    var logger: AppLogger? = null

    @JvmStatic
    fun debug(TAG: String, key: String, vararg args: Any?) {
        if (null != logger)
            logger!!.debug(TAG, key, *args)
    }

    @JvmStatic
    fun warn(Tag: String?, key: String, vararg args: Any?) {
        if (null != logger)
            logger!!.warn(Tag, key, *args)
    }

    @JvmStatic
    fun error(e: Throwable?) {
        if (logger != null)
            logger!!.error(e)
    }
}
