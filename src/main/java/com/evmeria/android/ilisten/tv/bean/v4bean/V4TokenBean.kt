/*
 * Holds a nullable token and expiry string under a nullable data wrapper.
 */
package com.evmeria.android.ilisten.tv.bean.v4bean

class V4TokenBean {
    var data: DataBean? = null

    class DataBean {
        var token: String? = null
        var expire_time: String? = null
    }
}
