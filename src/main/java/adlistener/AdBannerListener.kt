package adlistener

/**
 * Events of a banner ad slot: an ad was loaded, clicked (with its link), or the slot has no ad
 * to show.
 */
interface AdBannerListener {
    fun onAdLoaded() {}

    fun onAdClick(uri: String) {}

    fun onAdClose() {}
}
