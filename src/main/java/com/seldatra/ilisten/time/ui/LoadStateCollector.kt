/*
 * Collects the result of a fav toggle for DetailFragment: on success it applies the requested
 * state, and on success or failure it re-enables btnFav and reports the outcome through
 * onFavResult.
 */
package com.seldatra.ilisten.time.ui

import app.repository.Resource
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收藏状态加载结果
 */
class LoadStateCollector(
    private val fragment: DetailFragment, private val flag: Boolean
) : FlowCollector<Resource<Boolean>> {
    override suspend fun emit(value: Resource<Boolean>) {
        handleResult(value)
    }

    private fun handleResult(result: Resource<Boolean>) {
        when (result.status) {
            Resource.ResourceStatus.SUCCESS -> {
                fragment.updateFavStateOf(flag)
                fragment.getBinding().btnFav.isEnabled = true
                fragment.onFavResult(flag, true)
            }

            Resource.ResourceStatus.FAILED -> {
                fragment.getBinding().btnFav.isEnabled = true
                fragment.onFavResult(flag, false)
            }

            else -> {}
        }
    }
}
