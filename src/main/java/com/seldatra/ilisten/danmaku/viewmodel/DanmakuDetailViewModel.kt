package com.seldatra.ilisten.danmaku.viewmodel

import android.app.Application
import com.seldatra.ilisten.danmaku.repository.remote.entities.DanmakuItem
import danmaku.remote.DanmakuRemote

/**
 * Holds the danmaku of the detail dialog and the error text of each action; the callbacks store
 * them before they post the state code that the dialog reads them for.
 */
class DanmakuDetailViewModel(application: Application) : BaseViewModel(application) {
    @JvmField
    var repository = DanmakuRemote()
    var item: DanmakuItem? = null
    var itemError: String = ""
    var likeError: String = ""
    var unlikeError: String = ""
    var delLikeError: String = ""
    var delUnlikeError: String = ""
    var reportError: String = ""
}
