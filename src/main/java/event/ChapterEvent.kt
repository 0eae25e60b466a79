package event

/**
 * A chapter that a web page reports for a story, e.g. one it unlocked.
 */
class ChapterEvent {
    var storyId: String? = null
    var chapterId: String? = null
}

/**
 * Passes chapter events on as the auth change the players observe on "dd_auth_changed":
 * storyId "12" and chapterId "3" post Pair(false, "12_3").
 */
object ChapterChannel {
    fun post(event: ChapterEvent) {
        EventBus.get<Pair<Boolean, String>>("dd_auth_changed").post(Pair(false, "${event.storyId}_${event.chapterId}"))
    }
}
