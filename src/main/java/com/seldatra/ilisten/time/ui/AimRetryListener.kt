/*
 * Retry hook for the add-aim hint layout that reloads aims for the current user.
 */
package com.seldatra.ilisten.time.ui

import app.account.AccountManager
import hint.RetryListener

class AimRetryListener(private val fragment: AddAimFragment) : RetryListener {
    override fun onRetry() {
        fragment.viewModel.loadAimData(AccountManager.userId())
    }
}
