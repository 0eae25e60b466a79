/*
 * Builds chapter-list rows from stored chapter entities, fixing the lock and play state from the
 * login and the player as they are when from() runs; a later login or playback change needs a
 * fresh entry. The diff content adds title, duration, free flag and state, so a change in any of
 * them makes two entries compare as different.
 */
package chapter

import app.account.AccountManager
import app.player.playback.PlayerManager
import app.story.cache.entity.ChapterEntity

/**
 * A row of the story detail's chapter list. Play states: 0 playable, 1 locked, 2 playing,
 * 3 current but paused.
 */
class ChapterEntry(
    storyId: String?,
    chapterId: String?,
    private val title: String?,
    private val duration: Int,
    private val free: Boolean,
    isLocked: Boolean,
    private val state: Int
) : ChapterData(storyId, chapterId, null, isLocked) {

    fun isGroup(): Boolean = false

    fun name(): String? = title

    fun chapterId(): String? = chapterId

    fun isFree(): Boolean = free

    /** The duration (seconds) as m:ss, e.g. 125 gives "02:05". */
    fun durationText(): String? = if (duration > 0) String.format("%02d:%02d", duration / 60, duration % 60) else null

    /** The stored chapters carry no audition length. */
    fun auditionLength(): Int = 0

    fun canAudition(): Boolean = false

    fun isFinished(): Boolean = false

    fun progress(): Int = 0

    fun playState(): Int = state

    override fun getDiffContent(): String = "${super.getDiffContent()},$title,$duration,$free,$state"

    companion object {
        fun from(entity: ChapterEntity): ChapterEntry {
            // Free chapters are never locked; a paid chapter is locked only while no user is
            // logged in.
            val locked = !entity.isFree && !AccountManager.isLogin()
            val story = entity.storyId ?: ""
            // Lock wins over playback: a locked chapter gets state 1 even while it is the player's
            // current chapter.
            val state = when {
                locked -> 1
                PlayerManager.isCurrentChapter(story, entity.id) && PlayerManager.isPlaying() -> 2
                PlayerManager.isCurrentChapter(story, entity.id) -> 3
                else -> 0
            }
            // The stored duration is in ms, and integer division drops the rest, so 125900 gives
            // 125.
            return ChapterEntry(entity.storyId, entity.id, entity.name, entity.duration / 1000, entity.isFree, locked, state)
        }
    }
}
