/*
 * Sends value to uiHandler as a msgPageMode message. Any queued msgPageMode messages are removed
 * first, so only the newest value stays pending.
 */
package com.seldatra.comic

import android.os.Message

fun ComicReadingActivity.sendValue(value: Int) {
    uiHandler.apply {
        removeMessages(msgPageMode)
        sendMessage(Message.obtain().also {
            it.what = msgPageMode
            it.obj = value
        })
    }
}
