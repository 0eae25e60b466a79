/*
 * Passes the data from a QR ticket response to the owning repository action's success callback,
 * then emits true.
 */
package app.mine.repo

import androidx.lifecycle.LiveDataScope
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.QrTicketNetworkCall
import com.seldatra.ilisten.mine.repo.api.result.QRCodeResult

class QrTicketResultEmitter(
    private val owner: QrTicketNetworkCall,
    private val result: ResponseResult<QRCodeResult.DataBean>
) {
    suspend operator fun invoke(emit: LiveDataScope<Boolean>) {
        // The non-null assertion throws when no callback is set, so true is emitted only after the
        // callback has run.
        val onSuccess = owner.repo.action.onSuccess!!
        onSuccess(result.data)
        emit.emit(true)
    }
}
