/*
 * Converts a topic content result into a Section whose items are Lessons, one per content entry,
 * and returns null for a null result.
 */
package app.course.flow

import app.player.config.Lesson
import app.player.config.Section
import com.seldatra.android.course.repo.api.result.TopicContentResult

class TopicContentMapper : (TopicContentResult?) -> Section? {
    override fun invoke(result: TopicContentResult?): Section? {
        return if (result == null) {
            null
        } else Section().apply {
            title = result.page_token
            // A null content list leaves items unset rather than empty, while an empty list gives
            // an empty items list.
            result.content_list?.let { contentList ->
                val items = arrayListOf<Lesson>()
                // Every entry becomes one Lesson in the same order, so three entries give three
                // items.
                contentList.forEach {
                    items.add(
                        Lesson().apply {
                            number = it.obj_id
                            code = it.obj_type
                            title = it.title
                            desc = it.desc
                            cover = it.image
                            // the favourite count is read but not stored
                            it.favorite_count_label
                            summary = it.play_count_label
                            priceType = it.buy_type
                            tag = it.route_url
                        }
                    )
                }
                this.items = items
            }
        }
    }
}
