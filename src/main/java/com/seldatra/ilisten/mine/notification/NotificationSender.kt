package com.seldatra.ilisten.mine.notification

import event.EventBus

/**
 * Tells the app's pages that a message arrived or changed: the name of the page it came from is
 * posted on the event channel the app's config names for that kind of message.
 */
object NotificationSender {
    @JvmStatic
    fun send(channel: String, from: String) {
        EventBus.get<String>(channel).post(from)
    }
}
