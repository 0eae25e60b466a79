package com.evmeria.android.ilisten.tv.bean

/** A coupon (ticket) a login brought, with the new user's token when the login made one. */
class TicketBean {
    var data: DataBean? = null

    class DataBean {
        var new_user_token: String? = null
    }
}
