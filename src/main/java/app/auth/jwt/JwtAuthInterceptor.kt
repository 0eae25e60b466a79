/*
 * Request interceptor that adds app, caller, channel, device, model, product-version, user age and
 * gender, Authorization and user-agent headers when the request lacks them. It then converts form
 * parameters into a JSON body if none is set. Authorization uses the subclass's user token,
 * prefixed with "JwtUser " when needed, or else an app key signed once with getSubject() and
 * cached. Values are collected in a separate map and merged with putAll, so existing headers stay
 * untouched.
 */
package app.auth.jwt

import app.AppInfo
import app.common.util.AppVersion
import app.common.util.DeviceUtils
import app.common.util.JsonUtils
import app.network.request.HttpRequest
import app.network.request.RequestInterceptor

/**
 * 基于JWT的请求认证拦截器
 */
abstract class JwtAuthInterceptor : RequestInterceptor {
    /**
     * Cached app key; empty means getAppKey has not produced one yet.
     */
    private var hashKey = ""

    override fun intercept(request: HttpRequest): Boolean {
        request.headers.run {
            val header = hashMapOf<String, String>()
            // Seldatra-App-Id
            if (!containsKey("Seldatra-App-Id")) {
                header["Seldatra-App-Id"] = AppInfo.hirer
            }
            // Seldatra-Caller
            if (!containsKey("Seldatra-Caller")) {
                header["Seldatra-Caller"] = AppInfo.caller
            }
            // Seldatra-Channel
            if (!containsKey("Seldatra-Channel")) {
                header["Seldatra-Channel"] = AppInfo.channel
            }
            // Seldatra-Device-Id
            if (!containsKey("Seldatra-Device-Id")) {
                header["Seldatra-Device-Id"] = DeviceUtils.deviceId()
            }
            // Seldatra-Model
            if (!containsKey("Seldatra-Model")) {
                header["Seldatra-Model"] = DeviceUtils.model()
            }
            // Seldatra-Prd-Ver
            if (!containsKey("Seldatra-Prd-Ver")) {
                header["Seldatra-Prd-Ver"] = AppVersion.productVersion()
            }
            // Seldatra-Age
            if (!containsKey("Seldatra-Age")) {
                header["Seldatra-Age"] = getUserAge()
            }
            // Seldatra-Gender
            if (!containsKey("Seldatra-Gender")) {
                // Gender is an Int rendered as text, e.g. 2 becomes "2".
                header["Seldatra-Gender"] = "${getUserGender()}"
            }
            // Authorization
            if (!containsKey("Authorization")) {
                val token = getUserToken()
                // A null or "" token falls back to getAppKey(). "JwtUser abc" is kept as is, and
                // "abc" becomes "JwtUser abc". Unlike the UUID interceptor, no "Bearer " prefix is
                // added.
                val authToken = if (token.isNullOrEmpty()) {
                    getAppKey()
                } else if (token.startsWith("JwtUser ")) {
                    token
                } else {
                    "JwtUser $token"
                }
                header["Authorization"] = authToken
            }
            // user-agent
            if (!containsKey("user-agent")) {
                header["user-agent"] = AppInfo.userAgent
            }
            putAll(header)
            // 转表单 -> json
            if (request.body.isNullOrEmpty()) {
                // Same form-to-JSON rule as the UUID interceptor: single values unwrapped, other
                // lists serialized whole, null values skipped.
                val m = hashMapOf<String, Any?>()
                request.params.forEach {
                    val k = "${it.key}"
                    val v = it.value
                    if (v != null) {
                        if (v.size == 1) {
                            m[k] = v[0]
                        } else {
                            m[k] = JsonUtils.toJson(v)
                        }
                    }
                }
                request.body = JsonUtils.toJson(m)
                request.contentType = "application/json;charset=utf-8"
            }
        }

        return true
    }

    fun getAppKey(): String {
        // Computed on the first call and reused afterwards, so getSubject() is normally read once
        // per instance; the "sub" claim is a fixed literal.
        if (hashKey.isEmpty()) {
            val jwtBuilder = g.g.a.a.b()
            jwtBuilder.a_4["sub"] = "sampleco"

            hashKey = jwtBuilder.a(
                g.g.a.c.b(
                    "HS256",
                    "HmacSHA256",
                    getSubject()
                )
            )
        }
        return hashKey
    }

    abstract fun getUserToken(): String?
    abstract fun getUserAge(): String
    abstract fun getUserGender(): Int
    abstract fun getSubject(): String
}
