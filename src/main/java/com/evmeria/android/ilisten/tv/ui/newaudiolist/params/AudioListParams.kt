package com.evmeria.android.ilisten.tv.ui.newaudiolist.params

import com.evmeria.android.ilisten.tv.utils.router.SchemeParams

/**
 * The list a link names (…/audio_list?type=topic_list&id=12&title=…): its kind and its id.
 */
class AudioListParams(routeUrl: String) {
    private val scheme = SchemeParams(routeUrl)

    /** The kind of list: the "type" parameter, else the link's path. */
    val type: String = scheme.getString("type") ?: scheme.path

    fun isRecentPlay(): Boolean = type == "local_type_recentplay"

    fun isFavorite(): Boolean = type == "type_favorite"

    fun getRouteId(): String? = scheme.getString("id")
}
