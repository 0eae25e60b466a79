/*
 * Forwards a chapter change to the danmaku fragment tagged "dmk", if the playing activity holds
 * one. The chapter id arrives as a String and is parsed to Int, with null becoming 0. It is passed
 * with a fixed 0 and the current media duration, which is 0 when there is no media.
 */
package app.story.callback

import android.util.Log
import androidx.lifecycle.Observer
import app.player.playback.PlayerManager
import com.seldatra.ilisten.danmaku.ui.DanmakuListFragment
import com.seldatra.ilisten.story.ui.PlayingActivity

class ChapterChangeObserver(private val activity: PlayingActivity) : Observer<Any> {
    override fun onChanged(it: Any?) {
        val chapterId = it as String?
        activity.supportFragmentManager
            .findFragmentByTag("dmk")
            ?.let { f ->
                val dmkFrag = f as DanmakuListFragment
                // toInt throws NumberFormatException for a non-numeric id.
                val cid = chapterId?.toInt() ?: 0
                val duration = PlayerManager.getCurrentMedia()?.duration ?: 0L
                Log.d("dmk", "onChapterChanged chapterId:${cid} duration:${duration}")
                dmkFrag.onChapterChanged(
                    cid,
                    0,
                    duration
                )
            }
    }
}
