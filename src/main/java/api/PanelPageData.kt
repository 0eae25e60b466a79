package api

import com.google.gson.annotations.SerializedName

/**
 * One panel page as the server sends it: its modules. [position] is the panel position the page
 * was asked for; the caller sets it.
 */
class PanelPageData {
    @SerializedName("position")
    var position: String? = null

    @SerializedName("layout_id")
    var layoutId: String? = null

    @SerializedName("modules")
    var modules: List<PanelEntry>? = null
}

/**
 * A module or an entry of a panel page; a module holds its entries in [items].
 */
class PanelEntry {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("type")
    var type: Int = 0

    @SerializedName("title")
    var title: String? = null

    @SerializedName("sub_title")
    var subTitle: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("cover")
    var cover: String? = null

    @SerializedName("link")
    var link: String? = null

    @SerializedName("ratio")
    var ratio: String? = null

    @SerializedName("more_text")
    var moreText: String? = null

    @SerializedName("more_link")
    var moreLink: String? = null

    @SerializedName("ad_position")
    var adPosition: String? = null

    @SerializedName("badges")
    var badges: List<SlipBadge>? = null

    @SerializedName("items")
    var items: List<PanelEntry>? = null
}

class SlipBadge {
    @SerializedName("position")
    var position: Int = 0

    @SerializedName("image_url")
    var imageUrl: String? = null

    @SerializedName("text")
    var text: String? = null
}
