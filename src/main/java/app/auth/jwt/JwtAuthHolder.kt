/*
 * Process-wide, Java-visible slot for one JwtAuthInterceptor, initially null.
 */
package app.auth.jwt

/**
 * 基于JWT的鉴权holder
 */
object JwtAuthHolder {
    @JvmField
    var sharedInstance: JwtAuthInterceptor? = null
}
