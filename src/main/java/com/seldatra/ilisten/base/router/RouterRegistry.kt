package com.seldatra.ilisten.base.router

import java.util.concurrent.ConcurrentHashMap

/**
 * Maps a route path to the RouteHandler that opens it. The modules register their paths at start.
 */
object RouterRegistry {
    private val handlers = ConcurrentHashMap<String, Class<out RouteHandler>>()

    @JvmStatic
    fun register(path: String, handler: Class<out RouteHandler>) {
        handlers[path] = handler
    }

    @JvmStatic
    fun registerAll(handler: Class<out RouteHandler>, vararg paths: String) {
        for (path in paths) {
            register(path, handler)
        }
    }

    @JvmStatic
    fun registerAliases(handler: Class<out RouteHandler>, vararg paths: String) {
        registerAll(handler, *paths)
    }

    @JvmStatic
    fun hasRoute(path: String?): Boolean = path != null && handlers.containsKey(path)

    /**
     * The handler for the scheme's path, or null when no module registered it.
     */
    @JvmStatic
    fun create(scheme: RouteScheme): RouteHandler? {
        val cls = handlers[scheme.path() ?: return null] ?: return null
        return cls.getConstructor(RouteScheme::class.java).newInstance(scheme)
    }
}
