package vo

import model.ContentVO

/**
 * The ad slot of a header module; [adPosition] is the ad placement it loads.
 */
class GroupVO : ContentVO() {
    var adPosition: String? = null

    fun adId(): String? = adPosition

    override fun getDiffContent(): String = super.getDiffContent() + "|" + adPosition
}
