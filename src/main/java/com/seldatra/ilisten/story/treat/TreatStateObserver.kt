/*
 * Handles lottery-times results from TreatManager. On success it stores the remaining count and
 * shows a treat alert only while alertShown is false. Errors lead straight to an update check, and
 * other statuses do nothing.
 */
package com.seldatra.ilisten.story.treat

import androidx.lifecycle.Observer
import app.AppInfo
import app.repository.Resource
import app.stat.event.EventBuilder as AppStatEvent
import app.settings.SettingsAccessor
import app.story.model.PageRange

object TreatStateObserver : Observer<Resource<PageRange>> {
    override fun onChanged(rp: Resource<PageRange>) {
        when (rp.status) {
            Resource.ResourceStatus.SUCCESS -> {
                val data = rp.data
                // Remaining is start minus end, so start 5 and end 3 give 2; missing data or
                // fields count as 0.
                TreatManager.remainingTimes = (data?.start ?: 0) - (data?.end ?: 0)
                when {
                    TreatManager.remainingTimes > 0 -> {
                        if (!TreatManager.alertShown) {
                            val key = TreatManager.requestLiveData.value?.second ?: ""
                            TreatManager.showTreatAlert(false, key)
                            TreatManager.alertShown = true
                            AppStatEvent(AppInfo.application, "apg_cqpopup").send()
                        }
                    }
                    // Reached only when nothing remains; a logged-out user, or a missing settings
                    // provider, gets the login variant of the alert.
                    SettingsAccessor.provider?.isLoggedIn() != true -> {
                        if (!TreatManager.alertShown) {
                            val key = TreatManager.requestLiveData.value?.second ?: ""
                            TreatManager.showTreatAlert(true, key)
                            TreatManager.alertShown = true
                        }
                    }
                    else -> {
                        // A logged-in user with no remaining times gets an update check instead of
                        // an alert.
                        TreatManager.appService?.checkUpdate()
                    }
                }
            }
            Resource.ResourceStatus.ERROR -> {
                // Errors skip the alert entirely.
                TreatManager.appService?.checkUpdate()
            }
            else -> {}
        }
    }
}
