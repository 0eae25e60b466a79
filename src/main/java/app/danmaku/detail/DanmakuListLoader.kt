/*
 * Builds the collection the danmaku view loads. It clears the view model's itemsById map, then
 * adds one built entry per DanmakuItem in danmakuList, in list order. An empty list yields an
 * empty collection.
 */
package app.danmaku.detail

import com.seldatra.ilisten.danmaku.repository.remote.entities.DanmakuItem
import com.seldatra.ilisten.danmaku.ui.DanmakuListFragment
import java.util.ArrayList
import o0.a.a.b.a.j
import o0.a.a.b.b.a

internal class DanmakuListLoader(
    private val fragment: DanmakuListFragment,
    private val danmakuList: ArrayList<DanmakuItem>
) : a() {

    override fun a(): j {
        with(fragment) {
            viewModel.itemsById.clear()

            val danmakus = o0.a.a.b.a.o.f(0, false)
            this@DanmakuListLoader.danmakuList.forEach {
                danmakus.g(buildDanmaku(this@DanmakuListLoader, it))
            }

            return danmakus
        }
    }
}
