/*
 * Process-wide slots: a settable UuidAuthInterceptor and an eagerly built UuidInterceptor.
 */
package app.auth.header

/**
 * 基于JWT的鉴权holder
 */
object UuidAuthHolder {
    @JvmField
    var sharedJwtInterceptor: UuidAuthInterceptor? = null
    @JvmField
    val sharedUuidInterceptor: UuidInterceptor = UuidInterceptor()
}
