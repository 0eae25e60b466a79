package com.evmeria.android.ilisten.tv.bean

/** The tabs of the home screen, as the navigation call answers them. */
class HomePageNaviBean {
    var data: List<DataBean> = ArrayList()

    class DataBean {
        var content: ContentBean = ContentBean()
    }

    class ContentBean {
        /** The kind of list the tab shows (type_favorite, local_type_recentplay, topic_list...). */
        var content_type: String? = null
        var title: String? = null
        /** The list's link (route url); the local tabs have none. */
        var url: String? = null
    }
}
