package com.seldatra.android.router

import android.app.Application
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Starts the modules: every [ILifecycle] that a module's route table lists in a "__MODULE__" group gets
 * its onInit, lowest priority first. Runs once, after ARouter.init has loaded the tables.
 */
object RouterModules {
    @JvmStatic
    fun init(application: Application) {
        // ARouter keeps the loaded group tables in its Warehouse and has no public list of them.
        val index = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("groupsIndex")
            .apply { isAccessible = true }.get(null) as Map<*, *>
        // The metas name path and group in lower case; ARouter finds them by their table keys.
        val modules = ArrayList<Triple<String, String, RouteMeta>>()
        index.filterKeys { (it as String).startsWith("__MODULE") }.forEach { (group, table) ->
            val metas = HashMap<String, RouteMeta>()
            ((table as Class<*>).newInstance() as IRouteGroup).loadInto(metas)
            metas.forEach { (path, meta) -> modules.add(Triple(group as String, path, meta)) }
        }
        modules.filter { it.third.type == RouteType.PROVIDER && ILifecycle::class.java.isAssignableFrom(it.third.destination) }
            .sortedBy { it.third.priority }
            .forEach { (ARouter.getInstance().build(it.second, it.first).navigation() as? ILifecycle)?.onInit(application) }
    }
}
