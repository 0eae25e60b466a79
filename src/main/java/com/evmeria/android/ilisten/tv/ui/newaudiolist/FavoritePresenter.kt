/*
 * Loads favourite audios for the shared list presenter and reports each page through onPage or
 * onFailed.
 */
package com.evmeria.android.ilisten.tv.ui.newaudiolist

import com.evmeria.android.ilisten.tv.AppConfig
import com.evmeria.android.ilisten.tv.api.AudioListApi
import com.evmeria.android.ilisten.tv.api.RetrofitClient
import com.evmeria.android.ilisten.tv.db.utils.RealmDataUtils
import io.reactivex.android.schedulers.AndroidSchedulers

/** The favourites: the account's, page by page, when logged in; else the ones kept on the device. */
class FavoritePresenter(view: AudioListContract.AudioListView) : AbsAudioListPresenter(view) {
    override fun load(token: String?, first: Boolean) {
        if (AppConfig.token.isNullOrEmpty()) {
            // Without a login token, the local store answers once with up to 100 of the newest
            // favourites and a null next token, so loadMore then shows no more data.
            onPage(RealmDataUtils.getInstance().helper.favoriteAudios(100), null, first)
            return
        }
        // The page token from the previous answer is passed on, and a missing data list counts as
        // an empty page.
        RetrofitClient.getInstance().create(AudioListApi::class.java).getFavoriteList(token)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onPage(it.data?.list ?: emptyList(), it.data?.page_token, first) }, { onFailed(first) })
    }
}
