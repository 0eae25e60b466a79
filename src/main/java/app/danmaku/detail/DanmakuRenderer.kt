/*
 * Fills the DanmakuRoundRectView held in elementRef before an entry is drawn. The item is looked
 * up by the entry's c value, cast to String. When the lookup finds nothing, the view is left
 * unchanged. The view gets the VIP flag, like count, ellipsized text and a background colour, then
 * requests layout. The colour depends on whether the danmaku belongs to the logged-in user.
 */
package app.danmaku.detail

import android.graphics.Color
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import app.settings.SettingsAccessor
import com.seldatra.ilisten.danmaku.ui.DanmakuListFragment
import com.seldatra.ilisten.danmaku.view.DanmakuRoundRectView
import kotlin.jvm.internal.Ref
import o0.a.a.b.a.b
import o0.a.a.b.a.o.a.a_2

internal class DanmakuRenderer(
    private val fragmentRef: DanmakuListFragment.DanmakuCallbacks,
    private val elementRef: Ref.ObjectRef<DanmakuRoundRectView>,
    itemView: View
) : DanmakuListFragment.BaseDanmakuHolder(itemView) {

    override fun a(danmaku: b, config: a_2, paint: TextPaint) {
        fragmentRef.fragment.run {
            // The cast throws if c is not a String, whereas the click listener uses toString().
            val item = viewModel.getDanmaku(danmaku.c as String)
            item?.let {
                elementRef.element.run {
                    // A null danmaku is treated as not VIP.
                    setIsVip(it.danmaku?.isVip() ?: false)
                    praiseNumber = it.statis.LikeCount
                    this.text = ellipsize(it.danmaku.DmText)
                    // The logged-in user's own danmaku gets a highlighted background
                    if (SettingsAccessor.provider?.isLoggedIn == true) {
                        // A missing userId falls back to "0", so only a danmaku whose UserId is
                        // "0" matches then; a null UserId never matches.
                        if (TextUtils.equals(
                                it.danmaku?.UserId, SettingsAccessor.provider?.userId ?: "0"
                            )
                        ) {
                            bgColor = Color.parseColor("#50E3C2")
                        } else {
                            bgColor = Color.parseColor("#50000000")
                        }
                    } else {
                        // Logged-out users always get the default background.
                        bgColor = Color.parseColor("#50000000")
                    }
                    // The text and colours were just changed, so the view is asked to re-measure
                    // and redraw.
                    requestLayout()
                }
            }
        }
    }
}
