/*
 * Sends flag to uiHandler as a msgLoginFree message. Any queued msgLoginFree messages are removed
 * first, so earlier unhandled flags are dropped.
 */
package com.seldatra.comic

import android.os.Message

fun ComicReadingActivity.sendFlag(flag: Boolean) {
    uiHandler.apply {
        removeMessages(msgLoginFree)
        sendMessage(Message.obtain().also {
            it.what = msgLoginFree
            it.obj = flag
        })
    }
}
