/*
 * Maps an incoming Params to the LiveData returned by MineRepo.loadAsLiveData; a null or
 * non-Params input throws at the cast.
 */
package com.seldatra.ilisten.mine.repo

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import app.mine.repo.MineRepo
import common.framework.core.repository.resource.Params

class VerifyCodeSwitchMap : Function<Any?, LiveData<Any?>> {

    override fun apply(input: Any?): LiveData<Any?> {
        val params = input as Params
        return MineRepo.loadAsLiveData(params)
    }
}
