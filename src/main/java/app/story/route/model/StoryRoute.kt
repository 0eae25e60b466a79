/*
 * Parses a router string once into a Uri, taking the story id from its id query parameter and a
 * page kind from its path. It builds cache keys from the kind, a hash of the uri and the filter.
 */
package app.story.route.model

import android.net.Uri
import app.common.util.HashUtils

class StoryRoute(router: String, json: String = "", sourceId: Int = 0) {
    var uri: Uri? = Uri.parse(router)
    val storyId: String
    val kind: String
    var pending = true
    var filter: String? = null
        set(value) {
            field = value
            // Any assignment here, even null, sets pending to false.
            pending = false
        }

    init {
        storyId = this.getQueryParam("id")
        kind = when {
            isCategoryPage() -> "category"
            uri?.path == "/audio/list" -> "sort"
            isTopicPage() -> "topic"
            else -> ""
        }
    }

    fun cacheKey(): String {
        // For example, a category route with no filter gives story.category.<hash>.first.
        return String.format(
            "story.%s.%s.%s",
            kind,
            HashUtils.hash(uri.toString()),
            if (filter.isNullOrEmpty()) { "first" } else { filter }
        )
    }

    fun getQueryParam(name: String): String {
        return uri?.getQueryParameter(name) ?: ""
    }

    fun isCategoryPage(): Boolean = uri?.path == "/category/info"

    fun isTopicPage(): Boolean = uri?.path == "/topic/info"

    fun reset() {
        this.pending = true
        this.filter = null
    }
}
