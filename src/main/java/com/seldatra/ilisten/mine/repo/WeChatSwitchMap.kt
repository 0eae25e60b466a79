/*
 * Turns each Params input into the LiveData from MineRepo.loadAsLiveData; the cast throws for null
 * or any other type.
 */
package com.seldatra.ilisten.mine.repo

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import app.mine.repo.MineRepo
import common.framework.core.repository.resource.Params

class WeChatSwitchMap : Function<Any?, LiveData<Any?>> {

    override fun apply(input: Any?): LiveData<Any?> {
        val params = input as Params
        return MineRepo.loadAsLiveData(params)
    }
}
