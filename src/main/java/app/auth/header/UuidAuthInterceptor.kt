/*
 * Request interceptor that fills in missing auth and client headers and turns form parameters into
 * a JSON body. For a request without Authorization, it puts AppInfo values, a random id, the
 * current time and the subclass's user id or token on jwtBuilder. It then signs them using
 * getApiKey(). Existing headers are never overwritten: new values go into a separate map that is
 * merged once at the end. Subclasses supply the user id, user token and API key.
 */
package app.auth.header

import app.AppInfo
import app.common.util.AppVersion
import app.common.util.JsonUtils
import app.network.request.HttpRequest
import app.network.request.RequestInterceptor
import java.util.UUID

/**
 * UUID认证方式拦截
 */
abstract class UuidAuthInterceptor : RequestInterceptor {
    override fun intercept(request: HttpRequest): Boolean {
        request.headers.run {
            val header = hashMapOf<String, String>()
            if (!containsKey("Authorization")) {
                // 新token
                val jwtBuilder = g.g.a.a.b()
                // Claim "iss" follows AppInfo.hirer; when it is null the entry is removed rather
                // than stored as null.
                val hirer = AppInfo.hirer
                if (hirer == null) {
                    jwtBuilder.a_4.remove("iss")
                } else {
                    jwtBuilder.a_4["iss"] = hirer
                }
                jwtBuilder.b("jti", UUID.randomUUID().toString())
                // iat is in whole seconds: 1_700_000_123_456 ms gives 1_700_000_123.
                jwtBuilder.a_4["iat"] = System.currentTimeMillis() / 1000

                jwtBuilder.b("v", "a@1")
                jwtBuilder.b("did", AppInfo.deviceId)

                // The let block returns Unit for any non-null id, so ut1 is considered only when
                // getUserId() returns null; an empty id adds neither ut nor ut1.
                getUserId()?.let {
                    if (it.isNotEmpty()) {
                        jwtBuilder.b("ut", it)
                    }
                } ?: run {
                    getUserToken()?.let { ut1 ->
                        if (ut1.isNotEmpty()) {
                            jwtBuilder.b("ut1", ut1)
                        }
                    }
                }

                // Signing inputs are the names HS256 and HmacSHA256 plus getApiKey(); the result
                // is sent as "Bearer <token>".
                val token = jwtBuilder.a(
                    g.g.a.c.b(
                        "HS256",
                        "HmacSHA256",
                        getApiKey()
                    )
                )
                header["Authorization"] = "Bearer $token"
            }
            if (!containsKey("Grpc-Metadata-Igo-Caller")) {
                header["Grpc-Metadata-Igo-Caller"] = AppInfo.caller
            }
            if (!containsKey("Grpc-Metadata-Igo-Prd-Ver")) {
                header["Grpc-Metadata-Igo-Prd-Ver"] = AppVersion.productVersion()
            }
            if (!containsKey("Grpc-Metadata-Igo-Channel")) {
                header["Grpc-Metadata-Igo-Channel"] = AppInfo.channel
            }
            if (!containsKey("user-agent")) {
                header["user-agent"] = AppInfo.userAgent
            }
            putAll(header)
            // 转表单 -> json
            if (request.body.isNullOrEmpty()) {
                // Runs only when no body is set. A parameter with exactly one value stores that
                // value, so a=[1] gives a -> 1. Any other size, including an empty list, stores
                // JsonUtils.toJson of the whole list. Null values are dropped.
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

    abstract fun getUserId(): String?
    abstract fun getUserToken(): String?
    abstract fun getDeviceId(): String
    abstract fun getApiKey(): String
}
