package app.hd.startup

import androidx.lifecycle.Observer
import app.common.AppConstants
import app.repository.Resource
import app.hd.startup.config.ConfigData

object ConfigObserver : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Null or non-success results leave every AppConstants value unchanged.
        val res = value as Resource<ConfigData>?
        if (res?.status === Resource.ResourceStatus.SUCCESS) {
            res.data?.let {
                // A null field keeps its previous constant, so a partial config updates only what
                // it carries.
                it.placeholder?.let { that -> AppConstants.labelOne = that }
                it.vipBuyTitle?.let { that -> AppConstants.labelTwo = that }
                it.vipAudioBuyFree?.let { that -> AppConstants.labelThree = that }
                it.audioBuyTitle?.let { that -> AppConstants.labelFour = that }
                it.vipAudioBuy?.let { that -> AppConstants.labelFive = that }
                it.noFreeBuy?.let { that -> AppConstants.labelSix = that }
                it.audioBuyNoFree?.let { that -> AppConstants.labelSeven = that }
                // Converted with toInt before it is stored.
                it.lotteryId?.let { that -> AppConstants.cachedValue = that.toInt() }
            }
        }
    }
}
