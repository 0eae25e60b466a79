package com.evmeria.android.ilisten.tv.ui.newaudiolist

import com.evmeria.android.ilisten.tv.db.utils.RealmDataUtils

/** The recently played audios, from the local store, in one page. */
class RecentPresenter(view: AudioListContract.AudioListView) : AbsAudioListPresenter(view) {
    override fun load(token: String?, first: Boolean) {
        onPage(RealmDataUtils.getInstance().helper.recentAudios(100), null, first)
    }
}
