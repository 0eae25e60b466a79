/*
 * A Runnable that deletes history entries by keyword, using the given media id.
 */
package app.story.flow

import com.seldatra.ilisten.story.repo.StoryRepo

internal class DeletePlayRecordTask(
    private val mediaId: String,
) : Runnable {
    override fun run() {
        StoryRepo.historyDao.deleteByKeyword(mediaId)
    }
}
