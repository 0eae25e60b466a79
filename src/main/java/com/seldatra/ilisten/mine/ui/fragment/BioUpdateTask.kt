/*
 * Sends the bio through the view model and passes each result to a BioUpdateHandler, suspending
 * until the flow ends.
 */
package com.seldatra.ilisten.mine.ui.fragment

import android.content.DialogInterface
import kotlinx.coroutines.flow.collectLatest

class BioUpdateTask(private val fragment: UserInfoEditFragment, private val bio: String, private val dialog: DialogInterface) {
    suspend fun run() {
        fragment.viewModel.onBioChanged(bio).collectLatest(BioUpdateHandler(dialog, fragment, bio)::emit)
    }
}
