/*
 * Deletes the play record for the given media id, which may be null, on the disk IO executor
 * instead of the caller's thread.
 */
package app.story.callback

import app.AppExecutors.DispatchExecutor
import app.story.ui.listener.HistoryDeleteListener
import app.story.flow.DeletePlayRecordTask

class StoryPlayCallback : HistoryDeleteListener {

    override fun onDelete(mediaId: String?) {
        DispatchExecutor.DISK_IO.execute(DeletePlayRecordTask(mediaId))
    }
}
