package app.story.dao

import androidx.room.Dao

/**
 * Room DAO with no query methods; Room generates an implementation with nothing in it.
 */
@Dao
interface DownloadDao {

}
