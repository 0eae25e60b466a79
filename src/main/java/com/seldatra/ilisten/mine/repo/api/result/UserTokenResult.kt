/*
 * Holds a login token response: a code, the token and its expiry string, all nullable.
 */
package com.seldatra.ilisten.mine.repo.api.result

/**
 * 用户登录验证Token返回结果
 */
class UserTokenResult {
    var code: Int? = null
    var token: String? = null
    var expire_at: String? = null
}
