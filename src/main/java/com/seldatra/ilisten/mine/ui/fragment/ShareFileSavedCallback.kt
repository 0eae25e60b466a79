/*
 * Hands a finished share image file back to the profile fragment so it can be shared.
 */
package com.seldatra.ilisten.mine.ui.fragment

import androidx.lifecycle.lifecycleScope
import share.ShareResponseWrapper
import java.io.File

class ShareFileSavedCallback(
    private val fragment: ProfileFragment,
    private val data: ShareResponseWrapper
) : (File) -> Unit {
    override fun invoke(file: File) {
        // launchWhenStarted defers sharing until the fragment is at least started and pauses it
        // while stopped.
        fragment.lifecycleScope.launchWhenStarted {
            fragment.saveShareFile(data, file)
        }
    }
}
