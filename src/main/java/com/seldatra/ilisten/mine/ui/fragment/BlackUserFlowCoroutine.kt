/*
 * Reports every block-user result from the view model's flow, suspending until the flow ends or is
 * cancelled.
 */
package com.seldatra.ilisten.mine.ui.fragment

private suspend fun ProfileFragment.blackUserFlow() {
    viewModel.blackUserResultFlow().collect {
        blackUserResult(it)
    }
}
