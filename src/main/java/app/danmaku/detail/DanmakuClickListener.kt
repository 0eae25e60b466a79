/*
 * Handles click callbacks from the danmaku view for the list fragment. Only a acts; c just logs
 * and b returns false. In a, the clicked entry's c value is turned into a string key and looked up
 * in the fragment's viewModel. A "question" danmaku opens DanmakuDetailAnswerFragment and any
 * other opens DanmakuDetailFragment, each with its DmId under "danmaku_id". A "danmaku_action"
 * event of type question or normal is then sent.
 */
package app.danmaku.detail

import android.os.Bundle
import android.util.Log
import app.stat.event.EventBuilder
import app.softinput.util.ClickThrottle
import com.seldatra.ilisten.danmaku.ui.DanmakuDetailAnswerFragment
import com.seldatra.ilisten.danmaku.ui.DanmakuDetailFragment
import com.seldatra.ilisten.danmaku.ui.DanmakuListFragment
import o0.a.a.a.o
import o0.a.a.b.a.j

internal class DanmakuClickListener(private val fragment: DanmakuListFragment) : o.a {
    override fun c(danmakus: j): Boolean {
        danmakus.f()?.let {
            Log.d("dmk_list", "onDanmakuClick text=${it.c}")
        }
        return false
    }

    override fun a(danmakus: j): Boolean {
        // When f() yields null, nothing is looked up or shown and the click is reported as not
        // handled.
        val item = danmakus.f() ?: return false

        // A rapid click returns false before any lookup, so no dialog opens and no event is sent.
        if (ClickThrottle.isRapidClick()) {
            return false
        }

        val danmaku = with(fragment) {
            viewModel.getDanmaku(item.c.toString())
        }
        val danmakuItem = danmaku?.danmaku
        // A failed lookup or a null DmType fails this test and takes the normal branch.
        if (danmakuItem?.DmType == "question") {

            // With a null DmId no dialog opens, but the event below is still sent.
            danmaku?.danmaku?.DmId?.run {
                DanmakuDetailAnswerFragment().apply {
                    arguments = Bundle().apply {
                        putInt("danmaku_id", this@run)
                    }
                }.show(fragment.childFragmentManager, "")
            }

            // A null context skips only the event; any dialog has already been shown.
            fragment.context?.let {
                val event =
                    EventBuilder(it, "danmaku_action", "1", null)
                event.put("event_type", "profile")
                event.put("type", "question")
                event.addParam("audio_id", fragment.playService?.getProgress())
                event.addParam("chapter_id", fragment.playService?.getDuration())
                event.send()
            }
        } else {

            danmaku?.danmaku?.DmId?.run {
                DanmakuDetailFragment().apply {
                    arguments = Bundle().apply {
                        putInt("danmaku_id", this@run)
                    }
                }.show(fragment.childFragmentManager, "")
            }

            fragment.context?.let {
                val event =
                    EventBuilder(it, "danmaku_action", "1", null)
                event.put("event_type", "profile")
                event.put("type", "normal")
                event.addParam("audio_id", fragment.playService?.getProgress())
                event.addParam("chapter_id", fragment.playService?.getDuration())
                event.send()
            }
        }
        // True is returned even when the lookup failed and no dialog opened.
        return true
    }

    override fun b(view: o): Boolean {
        return false
    }
}
