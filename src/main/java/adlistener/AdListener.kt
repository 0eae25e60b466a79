package adlistener

/**
 * Events of an ad slot loaded by an AdBuilder: an ad is shown, clicked (with its link), or the
 * slot has no ad and is hidden.
 */
interface AdListener {
    fun onAdShow()

    fun onAdClick(uri: String)

    fun onAdHide()
}
