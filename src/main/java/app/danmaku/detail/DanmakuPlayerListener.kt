/*
 * Reacts to playback events from the danmaku view for the list fragment. Each e call increments
 * the fragment's danmakuCount and logs the entry. d starts the view, but only if the fragment is
 * playing. b and g do nothing.
 */
package app.danmaku.detail

import android.util.Log
import com.seldatra.ilisten.danmaku.ui.DanmakuListFragment
import o0.a.a.a.j
import o0.a.a.b.a.b
import o0.a.a.b.a.d

internal class DanmakuPlayerListener(private val fragment: DanmakuListFragment) : j.b {
    override fun b() {

    }

    override fun e(danmaku: b) {
        fragment.danmakuCount++
        Log.d("dmk_list", "danmakuShown(): text=${danmaku.c},time:${danmaku.a}")
    }

    override fun d() {
        Log.d("dmk_list", "prepared")
        with(fragment) {
            // If the fragment is not playing when this fires, nothing is started here.
            if (isPlaying()) {
                Log.d("dmk_list", "prepared start")
                // startPosition is in seconds, the view expects milliseconds
                if (startPosition > 0) {
                    // A startPosition of 12 passes 12000L to h; zero or a negative value calls i
                    // instead.
                    fragment.danmakuView.h(startPosition * 1000L)
                } else {
                    fragment.danmakuView.i()
                }
            }
        }
    }

    override fun g(timer: d) {

    }
}
