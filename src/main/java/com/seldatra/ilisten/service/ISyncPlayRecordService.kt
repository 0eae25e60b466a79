/*
 * Declares two calls that upload and download play records, with no arguments and no results.
 */
package com.seldatra.ilisten.service

import com.alibaba.android.arouter.facade.template.IProvider

interface ISyncPlayRecordService : IProvider {

    /**
     * 上传听单记录
     */
    fun uploadRecords()

    /**
     * 下载播放记录
     */
    fun downloadRecords()
}
