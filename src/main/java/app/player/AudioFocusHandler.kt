/*
 * Turns player events and audio focus changes into state changes on one DownloadTask. Completion
 * finishes the task with 1, and sets state 100 if the task was started. An error fails the task
 * and sets state -1. Losing focus for good stops the task, and a transient loss pauses it.
 * Regaining focus takes the AudioPlayer2 lock and acts on the head of the play queue, not on this
 * handler's task.
 */
package app.player

import android.media.AudioManager

public class AudioFocusHandler(private val task: DownloadTask) : PlayerEventListener {

    override fun onComplete() {
        task.finish(1)
        if (task.isStarted) {
            task.setState(100)
        }
    }

    override fun onError(what: Int, extra: Int) {
        task.fail(what, extra.toString())
        DownloadTask.setStateFrom(task, -1)
    }

    override fun getKey(): String {
        return task.key
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                // 重新获取了音频焦点，继续播放内容
                synchronized(AudioPlayer2) {
                    // An empty queue gives null here, so neither state branch runs.
                    val currentTask = AudioPlayer2.playQueue.queue.takeIf { it.size > 0 }?.element()
                    when (currentTask?.state) {
                        12 -> {
                            AudioPlayer2.playQueue.enqueueTask(null)
                        }
                        21 -> {
                            // The head is read again, and a started task moves to 20 before its
                            // media player restarts.
                            AudioPlayer2.playQueue.queue.takeIf { it.size > 0 }?.element().let { nextPlayTask ->
                                if (nextPlayTask != null) {
                                    if (nextPlayTask.isStarted) {
                                        nextPlayTask.setState(20)
                                    }
                                    nextPlayTask.player?.mediaPlayer?.start()
                                }
                            }
                        }
                    }
                }
            }

            // A permanent loss stops the task instead of pausing it, so the gain branch has no
            // state 21 to resume from.
            AudioManager.AUDIOFOCUS_LOSS -> {
                // 永久丢失音频焦点
                task.stop()
            }

            // A transient focus loss pauses a playing player and marks a started task as 21, the state the
            // gain branch resumes from.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                task.player?.mediaPlayer?.let {
                    // Checking isPlaying first leaves a player that is already paused or not
                    // playing untouched.
                    if (it.isPlaying) it.pause()
                }
                if (task.isStarted) {
                    task.setState(21)
                }
            }
        }
    }

}
