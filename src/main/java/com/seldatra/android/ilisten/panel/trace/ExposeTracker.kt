/*
 * Logs each module or card exposure once. The record method keys each item by kind and diff id in
 * a set guarded by synchronized, so a repeat is dropped until clear empties the set. exposeModule
 * also keeps the module whose title goes into later log lines. Callers share one instance.
 */
package com.seldatra.android.ilisten.panel.trace

import logger.ExposeLogger
import model.ContentVO
import model.ModuleVO
import vo.SquareVO

/**
 * Records which panel modules and cards have been shown, each once until [clear] (a panel page
 * that is left starts over).
 */
class ExposeTracker private constructor() {
    private val exposed = LinkedHashSet<String>()
    private var module: ModuleVO? = null

    fun exposeModule(module: ModuleVO?) {
        module ?: return
        this.module = module
        record("module", module)
    }

    fun exposeSquare(item: SquareVO?) {
        item ?: return
        record("item", item)
    }

    fun exposeItems(items: List<ContentVO>) = items.forEach { record("item", it) }

    fun clear() {
        synchronized(exposed) { exposed.clear() }
        module = null
    }

    private fun record(kind: String, item: ContentVO) {
        // The kind is part of the key, so a module and a card with the same diff id ("module:7"
        // and "item:7") are each logged.
        val key = kind + ":" + item.getDiffId()
        val added = synchronized(exposed) { exposed.add(key) }
        if (added) {
            ExposeLogger.d { "expose $key ${item.title} in ${module?.title}" }
        }
    }

    companion object {
        private val INSTANCE = ExposeTracker()

        @JvmStatic
        fun getInstance(): ExposeTracker = INSTANCE
    }
}
