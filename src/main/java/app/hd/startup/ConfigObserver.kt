/*
 * Copies remote config texts and the lottery id into AppConstants when a config resource arrives
 * with SUCCESS status.
 */
package app.hd.startup

import androidx.lifecycle.Observer
import app.common.AppConstants
import app.repository.Resource
import app.hd.startup.config.ConfigData

object ConfigObserver : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val res = value as Resource<ConfigData>?
        if (res?.status === Resource.ResourceStatus.SUCCESS) {
            // Each field is applied only when non-null, so an absent field keeps the constant's
            // previous value; a null value, null data or a non-success status changes nothing.
            res.data?.let {
                it.placeholder?.let { that -> AppConstants.searchPlaceholder = that }
                it.vipBuyTitle?.let { that -> AppConstants.vipBuyTitle = that }
                it.vipAudioBuyFree?.let { that -> AppConstants.vipFreeBuyText = that }
                it.audioBuyTitle?.let { that -> AppConstants.buyTitle = that }
                it.vipAudioBuy?.let { that -> AppConstants.vipPricePrefix = that }
                it.noFreeBuy?.let { that -> AppConstants.originalPricePrefix = that }
                it.audioBuyNoFree?.let { that -> AppConstants.nonVipPricePrefix = that }
                // The id arrives as a string and is stored as an Int, so "12" becomes 12.
                it.lotteryId?.let { that -> AppConstants.treatLotteryId = that.toInt() }
            }
        }
    }
}
