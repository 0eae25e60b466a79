/*
 * Stand-in for the DLNA (Cling) screen-projection library, which no registry serves: only the
 * members the app calls. There is no DLNA network here: a device search finds no renderer, and a
 * command sent without a renderer fails through its callback.
 */
package manager

import model.ClingDevice

/** The renderers found and the one chosen to cast to. */
class ClingManager private constructor() {
    val clingDeviceList: MutableList<ClingDevice> = ArrayList()
    private var selectedDevice: ClingDevice? = null

    fun setSelectedDevice(device: ClingDevice?) {
        selectedDevice = device
    }

    fun getSelectedDevice(): ClingDevice? = selectedDevice

    /** Forgets the devices and the choice. */
    fun release() {
        clingDeviceList.clear()
        selectedDevice = null
    }

    companion object {
        private val instance = ClingManager()

        @JvmStatic
        fun getInstance(): ClingManager = instance
    }
}
