package api

import com.google.gson.annotations.SerializedName

/**
 * The tabs of a panel position as the server sends them.
 */
class PanelTabList {
    @SerializedName("list")
    var list: List<PanelTabData>? = null
}

class PanelTabData {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("title")
    var title: String? = null

    /** "2" a web page at [url], "3" a panel page of [layoutId]. */
    @SerializedName("type")
    var type: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("layout_id")
    var layoutId: String? = null

    @SerializedName("icon_url")
    var iconUrl: String? = null

    @SerializedName("icon_width")
    var iconWidth: Int = 0

    @SerializedName("icon_height")
    var iconHeight: Int = 0

    @SerializedName("bg_color")
    var bgColor: String? = null

    @SerializedName("is_default")
    var isDefault: Int = 0
}
