package com.evmeria.android.ilisten.tv.utils

import androidx.fragment.app.Fragment
import com.evmeria.android.ilisten.tv.bean.HomePageNaviBean
import com.evmeria.android.ilisten.tv.ui.DataRequestListener
import com.evmeria.android.ilisten.tv.ui.newaudiolist.AudioListFragment

/** The page of a home tab: the audio list its link (or, for the local tabs, its kind) names. */
object HomeFragmentFactory {
    fun create(bean: HomePageNaviBean.DataBean, listener: DataRequestListener): Fragment {
        val type = bean.content.content_type ?: ""
        val url = bean.content.url
        val route = if (url.isNullOrEmpty()) "ilisten://audio_list?type=$type" else url
        val fragment = AudioListFragment.createFragment(route, type)
        fragment.setListener(listener)
        return fragment
    }
}
