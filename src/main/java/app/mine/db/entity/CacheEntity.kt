/*
 * Room entity for tb_cache, a string key/value store with timestamps that CacheServiceImpl writes
 * and reads.
 */
package app.mine.db.entity

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tb_cache")
class CacheEntity {
    /**
     * The key column is the primary key and cannot hold null.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "_key")
    @JvmField var key: String = ""

    @ColumnInfo(name = "value")
    @JvmField var value: String? = ""

    @ColumnInfo(name = "created_at")
    @JvmField var createdAt: Long = 0

    @ColumnInfo(name = "updated_at")
    @JvmField var updatedAt: Long = 0

}
