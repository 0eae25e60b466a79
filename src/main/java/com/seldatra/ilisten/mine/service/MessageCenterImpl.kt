/*
 * Turns queued and updated message events into notifications, pairing each event with its
 * AppConfig notification setting.
 */
package com.seldatra.ilisten.mine.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.base.AppConfig
import com.seldatra.ilisten.mine.notification.NotificationSender
import com.seldatra.ilisten.service.IMessageCenter

@Route(path = "/minebiz/messageCenter")
class MessageCenterImpl : IMessageCenter {
    override fun init(context: Context?) {
    }

    /**
     * from is passed through unchanged as the notification's source.
     */
    override fun onMessageQueued(from: String) {
        NotificationSender.send(AppConfig.notifyQueued(), from)
    }

    override fun onMessageUpdated(from: String) {
        NotificationSender.send(AppConfig.notifyUpdated(), from)
    }
}
