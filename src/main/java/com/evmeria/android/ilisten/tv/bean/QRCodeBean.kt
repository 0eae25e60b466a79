/*
 * Mutable holder for a QR code result: data carries a tip text, a URL and an optional ticket with
 * ids, status, type, token and its own URL.
 */
package com.evmeria.android.ilisten.tv.bean

class QRCodeBean {
    var data: DataBean? = null

    class DataBean {
        var qrcode_tip: String? = null
        var qrcode_url: String? = null
        var ticket: TicketBean? = null

        class TicketBean {
            var chapter_id: Int = 0
            var status: Int = 0
            var goods_id: Int = 0
            var new_user_token: String? = null
            var type: Int = 0
            var qrcode_url: String? = null
            var audio_id: Int = 0
            var ticket_id: String? = null
        }
    }
}
