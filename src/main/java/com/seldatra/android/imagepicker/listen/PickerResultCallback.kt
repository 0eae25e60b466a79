/*
 * Finishes a crop started by PhotoPickerProxyFragment. On error it reports the error and then an
 * empty list. On success it reports the items converted by ImageItemUtils.toUris. In both cases it
 * removes the proxy fragment.
 */
package com.seldatra.android.imagepicker.listen

import com.seldatra.android.imagepicker.bean.ImageItem
import pickercallback.PickerCallback
import pickererror.PickerError

internal class PickerResultCallback(
    private val request: SlipMapper,
    private val fragment: PhotoPickerProxyFragment
) : PickerCallback {
    override fun onError(error: PickerError?) {
        request.errorCallback().invoke(error)
        request.resultCallback().invoke(emptyList())
        fragment.removeSelf()
    }

    override fun onSuccess(result: ArrayList<ImageItem>) {
        request.resultCallback().invoke(ImageItemUtils.toUris(result))
        fragment.removeSelf()
    }
}
