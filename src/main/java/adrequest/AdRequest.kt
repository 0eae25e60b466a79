/*
 * The builder takes the lifecycle owner and placement position up front, collects optional display
 * settings, and ends with into, which sets the view and listener and creates the AdRequest. load
 * then binds the view to the owner, attaches an event listener and asks the view to load the ad
 * for the position.
 */
package adrequest

import ad.listener.AdEventListener
import ad.request.AdLoader
import adlistener.AdBannerListener
import adoptions.AdOptions
import androidx.lifecycle.LifecycleOwner

/**
 * Loads the ad of one placement into an ad view ([AdLoader]) for the life of [owner], and passes
 * the view's events on to an [AdBannerListener]: ads shown (loaded), none to show (closed), and
 * clicks with the ad's link.
 */
class AdRequest private constructor(builder: AdRequestBuilder) {
    private val owner: LifecycleOwner = builder.owner
    private val position: String = builder.position
    private val loader: AdLoader? = builder.loader
    private val listener: AdBannerListener? = builder.listener
    /**
     * These four values are kept for callers to read; load itself uses only owner, position,
     * loader and listener.
     */
    val options: AdOptions? = builder.options
    val placeholder: Int = builder.placeholder
    val size: Int = builder.size
    val imageUrlTransform: ((String) -> String)? = builder.imageUrlTransform

    fun load() {
        // The constructor is private and called only from into, which always sets the loader, so
        // this early return is not reached through the builder.
        val view = loader ?: return
        view.bindLifecycle(owner)
        // The view's onStart is passed on as onAdClose, onStop as onAdLoaded, and each onMessage
        // text as the click link.
        view.attachListener(object : AdEventListener() {
            override fun onStart() {
                listener?.onAdClose()
            }

            override fun onStop() {
                listener?.onAdLoaded()
            }

            override fun onMessage(msg: String) {
                listener?.onAdClick(msg)
            }
        })
        view.onLoadAd(ad.request.AdRequest.Builder().apply { position = this@AdRequest.position }.build())
    }

    /**
     * Placeholder and size default to 0 and the options and transform to null when their setters
     * are not called. into must come last, because it returns the AdRequest rather than the
     * builder.
     */
    class AdRequestBuilder(internal val owner: LifecycleOwner, internal val position: String) {
        internal var options: AdOptions? = null
        internal var placeholder: Int = 0
        internal var size: Int = 0
        internal var imageUrlTransform: ((String) -> String)? = null
        internal var loader: AdLoader? = null
        internal var listener: AdBannerListener? = null

        fun options(options: AdOptions): AdRequestBuilder {
            this.options = options
            return this
        }

        fun placeholder(placeholder: Int): AdRequestBuilder {
            this.placeholder = placeholder
            return this
        }

        fun size(size: Int): AdRequestBuilder {
            this.size = size
            return this
        }

        fun imageUrlTransform(transform: (String) -> String): AdRequestBuilder {
            this.imageUrlTransform = transform
            return this
        }

        /**
         * Each call creates a new AdRequest from the builder's values at that moment.
         */
        fun into(loader: AdLoader, listener: AdBannerListener): AdRequest {
            this.loader = loader
            this.listener = listener
            return AdRequest(this)
        }
    }
}
