package castlistener

/**
 * Told which device of the projection list was picked: its position and the device.
 */
fun interface DeviceSelectCallback {
    fun onSelected(index: Int, obj: Any?)
}
