/*
 * A Runnable that calls the history DAO's deleteAll when it is run.
 */
package app.story.flow

import com.seldatra.ilisten.story.repo.StoryRepo

internal object ClearAllPlayRecordsTask : Runnable {
    override fun run() {
        StoryRepo.historyDao.deleteAll()
    }
}
