/*
 * Models a QR code response on top of BaseResult: the code's URL and tip, plus a ticket with
 * audio, chapter, goods, action and status fields.
 */
package com.seldatra.ilisten.mine.repo.api.result

import base.BaseResult

class QRCodeResult : BaseResult() {
    var data: DataBean? = null

    class DataBean {
        var qrcode_url: String? = null
        var qrcode_tip: String? = null
        var ticket: TicketBean? = null

        class TicketBean {

            /**
             * The ticket has its own qrcode_url, separate from the one in DataBean.
             */
            var qrcode_url: String? = null
            var ticket_id: String? = null
            var audio_id = 0
            var chapter_id = 0
            var goods_id = 0
            var new_user_token: String? = null
            var action: String? = null
            var status = 0
            var type = 0
        }
    }
}
