package model

import com.google.gson.annotations.SerializedName
import diff.DiffItem

/** One "like best" list of a profile: its title, cover images ("square" or tall style) and the page it opens. */
class UserTop : DiffItem() {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("style")
    var style: String? = null

    @SerializedName("cover_urls")
    var coverUrls: List<String>? = null

    @SerializedName("url")
    var url: String? = null

    override fun getDiffId(): String = url ?: title ?: ""

    override fun getDiffContent(): String = "$title|$style|$coverUrls"
}
