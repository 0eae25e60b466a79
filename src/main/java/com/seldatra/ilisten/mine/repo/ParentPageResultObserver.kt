/*
 * Takes over after the parent-page suspend block emits. It removes that block's LiveData, then
 * reloads the local source through NetworkResourceUtil.loadSource. An AbsentLiveData result means
 * the stored reply is converted into success. Any other result is observed by
 * ParentPageSuccessObserver, which reports each value.
 */
package com.seldatra.ilisten.mine.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.extra.shared.tools.util.NetworkResourceUtil
import app.support.helper.resource.ResourceHelper
import com.seldatra.android.framework.viewmodel.AbsentLiveData
import com.seldatra.android.network.ResponseResult

class ParentPageResultObserver(
    val outer: ParentPageMerger,
    val source: LiveData<Boolean>,
    val result: ResponseResult<*>,
) : Observer<Boolean> {
    override fun onChanged(r: Boolean) {

        // Removing the block's LiveData keeps a repeated emission from reloading the source twice.
        outer.target.removeSource(source)

        val data = NetworkResourceUtil.loadSource(outer.action)
        if (data is AbsentLiveData) {
            ResourceHelper.setCheckedConvertedSuccess(
                result,
                "r",
                outer.action,
                result,
                "Resource.success(\n      \u2026                        )",
                outer.target
            )
        } else {
            outer.target.addSource(
                data,
                ParentPageSuccessObserver(this)
            )
        }
    }
}
