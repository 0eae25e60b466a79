/*
 * Saves a record periodically once a first saveMessageId message is sent: each one calls
 * saveRecord and reposts itself five seconds later, until stop saves once more and removes pending
 * messages.
 */
package app.course.play

import android.os.Handler
import android.os.Message
import android.util.Log

open class SaveRecordHandler: Handler() {
    // 保存标记
    var saveMessageId = 538969604
    // 保存间隔
    val intervalMillis: Long = 5000

    fun stop() {
        saveRecord()
        removeMessages(saveMessageId)
        Log.d("PLAY", "SavingLastRecord, STOP")
    }

    override fun handleMessage(msg: Message) {
        if (msg.what == saveMessageId) {
            saveRecord()

            val message = Message.obtain()
            message.what = saveMessageId
            sendMessageDelayed(message, intervalMillis)
        }
    }

    /**
     * Subclasses override this to do the saving, because the base does nothing.
     */
    open fun saveRecord() {}

}
