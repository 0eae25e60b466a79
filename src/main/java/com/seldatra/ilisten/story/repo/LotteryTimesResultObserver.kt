/*
 * Handles the network response for the load started by LotteryTimesSourceObserver, using that
 * object's mediator, load action and network source. A response accepted by shouldSwitch is posted
 * at once when the load action has no saveCallResult. Otherwise a liveData block saves it, and
 * LotteryTimesBindObserver finishes the load once the block emits. Any other response is posted as
 * a failure.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import com.base.arch.viewmodel.DataMapper
import com.seldatra.android.network.ResponseResult

class LotteryTimesResultObserver(val source: LotteryTimesSourceObserver, val data: Any?) :
    Observer<ResponseResult> {
    override fun onChanged(result: ResponseResult?) {
        if (source.mediator.shouldSwitch(source.newSource, result, "r")) {
            if (source.loadAction.saveCallResult == null) {
                source.mediator.postLoadSuccess<Any>(source.loadAction, result)
            } else {
                val loadData = liveData {
                    emitLotteryTimes(source.loadAction, result!!)
                }
                source.mediator.addSource(
                    loadData,
                    LotteryTimesBindObserver(this, loadData, result!!)
                )
            }
        } else {
            source.mediator.apply {
                val errNo = result?.error()
                // The response's own message wins, so a message of "" with an error message of
                // "timeout" reports "timeout".
                val message = if (!result?.message.isNullOrEmpty()) {
                    result!!.message!!
                } else {
                    result?.err!!.message
                }

                // With no response data, the local value captured before fetching is reported
                // instead.
                val tmpData = result?.let {
                    if (it.data != null) {
                        DataMapper.obtain(source.loadAction, it)
                    } else {
                        null
                    }
                }
                postFailed(
                    errNo,
                    message,
                    tmpData ?: data
                )
            }
        }
    }

}
