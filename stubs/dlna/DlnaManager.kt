/*
 * Stand-in for the DLNA (Cling) screen-projection library, which no registry serves: only the
 * members the app calls. There is no DLNA network here: a device search finds no renderer, and a
 * command sent without a renderer fails through its callback.
 */
package dlna

import castlistener.DeviceListListener
import castmodel.CastMedia

/**
 * Device search and the content to cast. A search here finds no renderer: it reports the
 * (unchanged) device list to the listeners at once and stays "searching" until stopped.
 */
class DlnaManager private constructor() {
    private val listeners = LinkedHashSet<DeviceListListener>()
    private var searching = false
    var castContent: CastMedia? = null
        private set

    fun addListener(host: Any?, listener: DeviceListListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: DeviceListListener) {
        listeners.remove(listener)
    }

    fun isSearching(): Boolean = searching

    fun startSearch(timeoutMs: Int) {
        searching = true
        for (l in listeners.toList()) l.onDevicesUpdated()
    }

    fun stopSearch() {
        searching = false
    }

    /** Binds the Cling (UPnP) service: there is no DLNA service here, so nothing is bound. */
    fun bindCling() {
    }

    /** Binds the system media-route service: there is none here, so nothing is bound. */
    fun bindSystem() {
    }

    /** Ends a search and forgets the listeners and the cast content (the page that bound it closes). */
    fun destroy() {
        searching = false
        listeners.clear()
        castContent = null
    }

    fun setCastContent(media: CastMedia?) {
        castContent = media
        for (l in listeners.toList()) l.onCastPrepared()
    }

    companion object {
        private val instance = DlnaManager()

        @JvmStatic
        fun getInstance(): DlnaManager = instance
    }
}
