package com.evmeria.android.ilisten.tv.bean

/** The logged-in member, as the member-info call answers it. */
class MemberInfoBean {
    var data: DataBean? = null

    class DataBean {
        var member_id: Int = 0
        var nickname: String? = null
        var avatar: String? = null
        var is_vip: Boolean = false
        var vip_valid_date: String? = null
    }
}
