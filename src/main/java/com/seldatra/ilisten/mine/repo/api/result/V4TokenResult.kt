/*
 * Wraps a token and its expiry time, kept as a string, under data.
 */
package com.seldatra.ilisten.mine.repo.api.result

class V4TokenResult {
    var data: DataBean? = null

    class DataBean {
        var token: String? = null
        var expire_time: String? = null
    }
}
