/*
 * Sends the new birth date to the view model and passes each emitted result to a fresh
 * DatePickResultCollector.
 */
package com.seldatra.ilisten.mine.ui.fragment

import kotlinx.coroutines.flow.collectLatest

class DatePickFlowCollector(
    private val fragment: UserInfoEditFragment,
    private val birth: String
) {
    /**
     * 收集日期选择流
     */
    suspend fun run() {
        fragment.viewModel.updateBirth(birth).collectLatest { res ->
            DatePickResultCollector(fragment, birth).handle(res)
        }
    }
}
