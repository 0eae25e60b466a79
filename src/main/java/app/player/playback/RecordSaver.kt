/*
 * Runs a save loop that reschedules itself on the Looper of the thread that created it: each
 * message carrying saveMessageWhat calls saveRecord(false) and reposts itself after 5000 ms, while
 * subclasses do the actual save.
 */
package app.player.playback

import android.os.Handler
import android.os.Message
import android.util.Log

open class RecordSaver : Handler() {

    val saveIntervalMs = 5000L
    var saveMessageWhat = 538969604

    // 保存一次后按固定间隔再次投递，形成周期保存
    override fun handleMessage(msg: Message) {
        if (msg.what == saveMessageWhat) {
            saveRecord(false)

            val keepRunReport = Message.obtain()
            keepRunReport.what = saveMessageWhat
            sendMessageDelayed(keepRunReport, saveIntervalMs)
        }
    }

    open fun saveRecord(again: Boolean) {
        Log.d("PLAY", "SavingLastRecord, SAVE")
    }
}
