package com.seldatra.ilisten.story.repo.api.result

class HotKeyListResult {
    /**
     * Read-only outside this class; it stays null when no data is sent.
     */
    var data: List<HotKeyWordBean>? = null
        private set

    class HotKeyWordBean {
        var keyword: String? = null
        var is_highlight = false

        /** The link a hot key bubble opens, when the server gives one. */
        var subtitle: String? = null

        val title: String?
            get() = keyword
    }
}
