/*
 * Converts a QR code result into a PocketInfo whose name, author and cover hold the QR URL, ticket
 * id and ticket action.
 */
package app.mine.repo

import app.mine.bean.PocketInfo
import com.seldatra.ilisten.mine.repo.api.result.QRCodeResult

internal object QRCodeMapper : (QRCodeResult.DataBean?) -> PocketInfo? {
    /**
     * Null input returns null.
     */
    override fun invoke(result: QRCodeResult.DataBean?): PocketInfo? = result?.run {
        PocketInfo().apply {
            name = this@run.qrcode_url
            author = ticket?.ticket_id
            cover = ticket?.action
        }
    }
}
