/*
 * Forwards a saved share image to the platform named in the share response.
 */
package com.seldatra.ilisten.mine.ui.fragment

import share.ShareResponseWrapper
import java.io.File

internal fun ProfileFragment.saveShareFile(data: ShareResponseWrapper, shareImage: File) {
    // Throws NullPointerException when the response carries no share content.
    val shareContent = data.getShareContent()!!
    shareToPlatform(shareContent.getPlatform(), shareImage)
}
