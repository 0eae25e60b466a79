/*
 * Turns a block-user response into a toast message.
 */
package com.seldatra.ilisten.mine.ui.fragment

import com.seldatra.ilisten.mine.R
import result.ResponseResult

internal fun ProfileFragment.blackUserResult(it: ResponseResult<Boolean>) {
    // Success toasts only a non-null message; failure always toasts, using the generic
    // network-failure string when the message is null.
    if (it.isSuccess()){
        it.message?.let {
            toastMsg(it)
        }
        return
    }
    val blackTxt = it.message ?: getString(R.string.cmm_network_failed)
    toastMsg(blackTxt)
}
