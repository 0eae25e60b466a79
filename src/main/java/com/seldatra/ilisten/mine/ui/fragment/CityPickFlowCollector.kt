/*
 * Saves the picked province and city through the view model and passes each emitted result to a
 * fresh CityPickResultCollector.
 */
package com.seldatra.ilisten.mine.ui.fragment

import kotlinx.coroutines.flow.collectLatest

class CityPickFlowCollector(
    private val fragment: UserInfoEditFragment,
    private val province: String?,
    private val city: String?
) {
    /**
     * 收集城市选择流
     */
    suspend fun run() {
        // collectLatest cancels an unfinished handler once a newer result arrives.
        fragment.viewModel.saveCity(province, city).collectLatest { res ->
            CityPickResultCollector(fragment, province, city).handle(res)
        }
    }
}
