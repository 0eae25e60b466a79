/*
 * Stand-in for the DLNA (Cling) screen-projection library, which no registry serves: only the
 * members the app calls. There is no DLNA network here: a device search finds no renderer, and a
 * command sent without a renderer fails through its callback.
 */
package castlistener

/** Told by [dlna.DlnaManager] when the device list changed, a cast content is set, or the list should close. */
interface DeviceListListener {
    fun onDevicesUpdated()
    fun onCastPrepared()
    fun onCloseRequested()
}
