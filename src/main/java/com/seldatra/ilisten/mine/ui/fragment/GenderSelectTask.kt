/*
 * Maps a picker index to a gender code and requests that change through the view model.
 */
package com.seldatra.ilisten.mine.ui.fragment

import kotlinx.coroutines.flow.collectLatest

class GenderSelectTask(private val index: Int, private val fragment: UserInfoEditFragment) {
    suspend fun run() {
        val gender = when (index) {
            0 -> 1
            1 -> 2
            else -> -1
        }

        // Index 1 gives 2; if profile.gender is already 2, no request is sent.
        if (gender == fragment.viewModel.profile?.gender) return

        val resultFlow = fragment.viewModel.onGenderChanged(gender)
        resultFlow.collectLatest(GenderUpdateHandler(fragment, index)::emit)
    }
}
