/*
 * Runs a QR code request's remote fetch inside a LiveData builder scope and emits the typed result
 * to observers.
 */
package app.mine.repo

import androidx.lifecycle.LiveDataScope
import app.repository.ResourceRequest
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.QRCodeResult

class QrCodeFetchBlock(
    private val action: ResourceRequest<*, QRCodeResult.DataBean>
) {
    suspend operator fun invoke(emit: LiveDataScope<ResponseResult<QRCodeResult.DataBean>>) {
        // When no fetch is configured, or the fetch returns null, the block ends without emitting.
        val remoteFetch = action.remoteFetch ?: return
        val result = remoteFetch.invoke() ?: return
        emit.emit(result)
    }
}
