package com.seldatra.ilisten.time.ui

/**
 * A host that wants to know when the user presses and releases a page of [H5Fragment].
 */
interface TouchListener {
    fun onPress()
    fun onRelease()
}
