package app.browser.bridge

/**
 * What the page asked to control itself: controlBack 1 sends the back key to the page,
 * listenScroll 1 sends scroll events.
 */
class ControlState {
    var controlBack = 0
    var listenScroll = 0

    val value: Int
        get() = controlBack
}
