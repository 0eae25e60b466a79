package ad

import ad.listener.AdEventListener
import ad.request.AdLoader
import ad.request.AdRequest
import adlistener.AdListener
import adparams.AdOptions
import androidx.lifecycle.LifecycleOwner

/**
 * Loads the ad slot of [AdOptions] into an ad view (an [AdLoader] such as ADBannerView) and
 * passes its events on: a slot left without ads is hidden, one with ads shown, a tap on an ad
 * gives its link.
 */
class AdBuilder {
    private var adView: AdLoader? = null
    private var options: AdOptions? = null
    private var owner: LifecycleOwner? = null
    private var listener: AdListener? = null

    fun setAdView(view: AdLoader): AdBuilder = apply { adView = view }

    fun setOptions(options: AdOptions): AdBuilder = apply { this.options = options }

    fun setLifecycleOwner(owner: LifecycleOwner): AdBuilder = apply { this.owner = owner }

    fun setListener(listener: AdListener): AdBuilder = apply { this.listener = listener }

    fun load() {
        val view = adView ?: return
        owner?.let { view.bindLifecycle(it) }
        listener?.let { l ->
            view.attachListener(object : AdEventListener() {
                override fun onStart() = l.onAdHide()

                override fun onStop() = l.onAdShow()

                override fun onMessage(msg: String) = l.onAdClick(msg)
            })
        }
        view.onLoadAd(AdRequest.Builder().apply { position = options?.positionId }.build())
    }
}
