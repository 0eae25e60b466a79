/*
 * On any click, clears every play record by running ClearAllPlayRecordsTask on the disk IO
 * executor.
 */
package app.story.callback

import android.view.View
import app.AppExecutors.DispatchExecutor
import app.story.flow.ClearAllPlayRecordsTask

object StoryPrefetchClickListener : View.OnClickListener {

    override fun onClick(view: View?) {
        DispatchExecutor.DISK_IO.execute(ClearAllPlayRecordsTask)
    }
}
