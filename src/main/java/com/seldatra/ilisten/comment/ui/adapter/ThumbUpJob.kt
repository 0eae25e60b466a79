/*
 * Debounces thumb-up toggles so that only the last state for a comment reaches post. Each thumbUp
 * call cancels the running timer, stores the newest state in pending and starts a one-second
 * coroutine that calls sendPending. A lifecycle observer sends pending at once on pause. The
 * timer, the observer and post's callback all share pending and sendJob.
 */
package com.seldatra.ilisten.comment.ui.adapter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ThumbUpJob(
    private val lifecycle: Lifecycle,
    private val post: (commentId: String, thumbUp: Boolean, position: Int, replyId: String?, callback: (Boolean, String?) -> Unit) -> Unit
) {
    data class ThumbPostInfo(
        val commentId: String,
        val thumbUp: Boolean,
        val position: Int,
        val replyId: String?
    )

    /**
     * Holds the latest state not yet handed to post, and is cleared as soon as it is sent.
     */
    private var pending: ThumbPostInfo? = null
    private var sendJob: Job? = null

    init {
        lifecycle.addAutoRemoveObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) {
                sendJob?.cancel()
                sendPending()
            }
        }
    }

    private inline fun Lifecycle.addAutoRemoveObserver(crossinline block: (LifecycleOwner, Lifecycle.Event) -> Unit) {
        val observer = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                block(source, event)
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Removing the observer on ON_DESTROY stops it from outliving the lifecycle,
                    // and block still sees that event first.
                    this@addAutoRemoveObserver.removeObserver(this)
                }
            }
        }
        addObserver(observer)
    }

    private fun sendPending() {
        pending?.let { p ->
            pending = null
            // This is the job that is current at send time. A later thumbUp replaces sendJob, so
            // the callback can tell that its state has been superseded.
            val job = sendJob
            post(
                p.commentId,
                p.thumbUp,
                p.position,
                p.replyId
            ) { success, _ ->
                if (!success && sendJob === job) {
                    // Restored only on failure when no newer change came after it, so a failed post
                    // stays pending and is sent again on the next pause.
                    pending = p
                }
            }
        }
    }

    fun thumbUp(
        commentId: String,
        thumbUp: Boolean,
        position: Int,
        replyId: String?
    ) {
        // Cancelling the earlier timer means that toggling on, off and on within one second posts
        // only once, with the last value.
        sendJob?.cancel()

        // A pending state for another comment is posted right away
        pending?.takeIf {
            it.commentId != commentId
        }?.let {
            post(it.commentId, it.thumbUp, it.position, it.replyId) { _, _ -> }
        }
        pending = ThumbPostInfo(
            commentId, thumbUp, position, replyId
        )

        // Only the latest state is posted, one second after the last change
        sendJob = lifecycle.coroutineScope.launch {
            delay(1000)
            sendPending()
        }
    }
}
