/*
 * Loads one page of the list a route link names, sending the link's type and id, the configured
 * child age and the page token. The items or the failure go to the base presenter on the main
 * thread.
 */
package com.evmeria.android.ilisten.tv.ui.newaudiolist

import com.evmeria.android.ilisten.tv.AppConfig
import com.evmeria.android.ilisten.tv.api.AudioListApi
import com.evmeria.android.ilisten.tv.api.RetrofitClient
import com.evmeria.android.ilisten.tv.ui.newaudiolist.params.AudioListParams
import io.reactivex.android.schedulers.AndroidSchedulers

/** The list a link names, for the child's age, page by page. */
class RouteListPresenter(view: AudioListContract.AudioListView, private val params: AudioListParams) : AbsAudioListPresenter(view) {
    /**
     * A reply without data counts as an empty page with a null next token; [first] is passed on
     * unchanged.
     */
    override fun load(token: String?, first: Boolean) {
        RetrofitClient.getInstance().create(AudioListApi::class.java)
            .getAudioList(params.type, params.getRouteId(), AppConfig.babyAge, token)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onPage(it.data?.list ?: emptyList(), it.data?.page_token, first) }, { onFailed(first) })
    }
}
