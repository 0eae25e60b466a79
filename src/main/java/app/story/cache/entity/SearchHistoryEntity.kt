/*
 * Room entity for tb_search_history with one row per keyword. updatedAt defaults to wall-clock
 * epoch milliseconds taken when the object is built.
 */
package app.story.cache.entity

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar

@Entity(tableName = "tb_search_history")
class SearchHistoryEntity {

    @PrimaryKey @NonNull @ColumnInfo(name = "_keyword") var keyword: String = ""
    @ColumnInfo(name = "_updated_at") var updatedAt: Long = Calendar.getInstance().timeInMillis

}
