/*
 * Maps route paths to the story module's dispatch classes through RouterRegistry. ARouter finds
 * the class by its @Route path /story/router, and the registrations happen in onInit, not in init.
 * registerAll binds one dispatch class to each listed path, while register binds a single path to
 * a class. The same class can serve several paths, for example AudioPlayDispatch for both
 * /audio/player and /audio/play, and NewestListDispatch for both /audio/newest and /work/newest.
 */
package com.seldatra.ilisten.story.service

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.router.ILifecycle
import com.seldatra.ilisten.base.router.RouterRegistry
import com.seldatra.ilisten.story.dispatch.ArticleInfoDispatch
import com.seldatra.ilisten.story.dispatch.AudioDispatch
import com.seldatra.ilisten.story.dispatch.AudioListDispatch
import com.seldatra.ilisten.story.dispatch.AudioPlayDispatch
import com.seldatra.ilisten.story.dispatch.CategoryDispatch
import com.seldatra.ilisten.story.dispatch.NewestListDispatch
import com.seldatra.ilisten.story.dispatch.PanelDispatch
import com.seldatra.ilisten.story.dispatch.SearchDispatch
import com.seldatra.ilisten.story.dispatch.SearchResultDispatch
import com.seldatra.ilisten.story.dispatch.TopInfoDispatch
import com.seldatra.ilisten.story.dispatch.TopicListDispatch

@Route(path = "/story/router", group = "__MODULE__story", priority = 31)
class RouterLoader : ILifecycle {
    /**
     * Left empty, because all the registration work is done in onInit.
     */
    override fun init(context: Context?) {

    }

    override fun onInit(context: Context) {
        //story 内交互
        RouterRegistry.registerAll(AudioPlayDispatch::class.java, "/audio/player", "/audio/play")
        // registerAll is called with a single path here, so it has the same effect as register
        // with that path.
        RouterRegistry.registerAll(AudioDispatch::class.java, "/audio/info")
        // Each of the following calls binds exactly one path to its own dispatch class.
        RouterRegistry.register("/category/info", CategoryDispatch::class.java)
        RouterRegistry.register("/top/info", TopInfoDispatch::class.java)
        RouterRegistry.register("/home/search", SearchDispatch::class.java)
        RouterRegistry.register("/search/list", SearchResultDispatch::class.java)
        RouterRegistry.register("/audio/list", AudioListDispatch::class.java)
        RouterRegistry.register("/topic/info", TopicListDispatch::class.java)
        RouterRegistry.register("/article/info", ArticleInfoDispatch::class.java)
        RouterRegistry.register("/layout/info", PanelDispatch::class.java)

        //最新上架列表
        RouterRegistry.registerAll(NewestListDispatch::class.java, "/audio/newest", "/work/newest")
    }
}
