/*
 * Declares an ARouter provider contract for comparing versions, starting or cancelling an update
 * check, and observing update state.
 */
package com.seldatra.ilisten.service

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import app.upgrade.UpdateInfo
import com.alibaba.android.arouter.facade.template.IProvider
import kotlin.Pair as g

interface IUpdateService: IProvider {
    fun isNewerVersion(localVersion: String?, remoteVersion: String?): Boolean
    /**
     * Here g is the imported alias of kotlin.Pair, so each state pairs an Int with an optional
     * UpdateInfo.
     */
    fun getUpdateState(): LiveData<g<Int, UpdateInfo?>>
    fun checkUpdate(act: FragmentActivity, fallbackUpdateInfo: UpdateInfo, force: Boolean = false)
    fun cancelUpdate()
}
