/*
 * Fills a round-rect danmaku view as a question bubble. The danmaku's c value keys a lookup in the
 * list fragment's view model. The item found supplies the VIP flag, the prefixed and ellipsized
 * text, a fixed background colour and its answer count, and then a layout pass is requested.
 */
package app.danmaku.detail

import android.graphics.Color
import android.text.TextPaint
import android.view.View
import com.seldatra.ilisten.danmaku.repository.remote.entities.DanmakuStatis
import com.seldatra.ilisten.danmaku.ui.DanmakuListFragment
import com.seldatra.ilisten.danmaku.view.DanmakuRoundRectView
import kotlin.jvm.internal.Ref

class DanmakuTextCallback(
    private val listFragment: DanmakuListFragment.DanmakuCallbacks,
    private val element: Ref.ObjectRef<DanmakuRoundRectView>,
    view: View?
) :
    DanmakuListFragment.BaseDanmakuHolder(view!!) {

    override fun a(danmaku: o0.a.a.b.a.b, cache: o0.a.a.b.a.o.a.a_2, paint: TextPaint) {
        listFragment.fragment.apply {
            DanmakuListFragment.RELOAD_MESSAGE.let {
                // The cast throws when c is null or not a String, and a null lookup result leaves
                // the view untouched.
                listFragment.fragment.viewModel.getDanmaku(danmaku?.c as String)?.let {
                    element.element.setIsVip(it.danmaku?.isVip ?: false)
                    element.element.setText("提问：${it.danmaku?.DmText?.let { ellipsize(it) }}")
                    element.element.setBgColor(Color.parseColor("#5623C3F5"))
                    var statis: DanmakuStatis? = it.statis
                    // A null statis throws here, and counts of zero or below are shown as 0.
                    var count: Int = statis?.AnsCount!!
                    if (count > 0) {
                        element.element.setPraiseNumber(count)
                    } else {
                        element.element.setPraiseNumber(0)
                    }
                    element.element.requestLayout()
                }
            }
        }

    }

}
