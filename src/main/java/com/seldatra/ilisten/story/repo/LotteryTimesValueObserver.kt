/*
 * Forwards each value of the bound data source to the shared mediator as success.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.Observer

class LotteryTimesValueObserver(
    val owner: LotteryTimesBindObserver,
) : Observer<Any> {

    override fun onChanged(value: Any?) {
        owner.resultObserver.source.mediator.postSuccess(value)
    }
}
