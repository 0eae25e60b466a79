/*
 * Room entity for tb_hot_key, with one row per keyword because the keyword is the primary key.
 */
package app.story.cache.entity

import android.os.SystemClock
import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tb_hot_key")
class HotKeyEntity {
    @PrimaryKey @NonNull @ColumnInfo(name = "_hotKey") var keyword: String = ""
    @ColumnInfo(name = "_hight_light") var highlight: Boolean = false

    /**
     * elapsedRealtime counts milliseconds since boot, so these stamps restart after a reboot.
     */
    @ColumnInfo(name = "created_at") var createdAt: Long = SystemClock.elapsedRealtime()
    @ColumnInfo(name = "updated_at") var updatedAt: Long = SystemClock.elapsedRealtime()
}
