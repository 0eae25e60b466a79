/*
 * Models a member profile response under data. One key is mapped through a Gson annotation, and
 * continuous_vip inspects the raw subscription object.
 */
package com.seldatra.ilisten.mine.repo.api.result

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class MemberInfoResult {
    var data: DataBean? = null

    class DataBean {
        var member_id = 0
        var nickname: String? = null
        var avatar: String? = null

        var is_vip = false
        var vip_valid_date //vip有效期
                : String? = null
        var is_forever_vip = false
        /**
         * Kept as a raw Gson JsonObject, so its keys are read on demand instead of being bound to
         * fields.
         */
        var subscribe_info: JsonObject? = null
        var address: String? = null

        var vip_status_desc: String? = null

        var mobile: String? = null

        /**
         * Maps the JSON key bind_wechat to a camel-case property; the other fields rely on their
         * names matching the keys.
         */
        @SerializedName("bind_wechat")
        var bindWechat: Int? = null

        /**
         * Returns false when subscribe_info is null or lacks s_id. Only the key's presence is
         * checked, not its value.
         */
        fun continuous_vip(): Boolean = subscribe_info?.has("s_id") == true
    }
}
