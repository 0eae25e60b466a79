/*
 * Room entity mapping one row of tb_account to a mutable object, one row per user, holding the
 * profile and membership fields.
 */
package app.mine.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tb_account")
class AccountEntity {
    /**
     * Primary key without autoGenerate, so the caller must supply the user id, and two rows with
     * the same id cannot coexist in the table.
     */
    @PrimaryKey
    @ColumnInfo(name = "user_id")
    @JvmField var userId: Int = 0

    @ColumnInfo(name = "user_nick")
    @JvmField var userNick: String? = null

    @ColumnInfo(name = "avatar")
    @JvmField var avatar: String? = null

    @ColumnInfo(name = "address")
    @JvmField var address: String? = null

    @ColumnInfo(name = "vip_valid_date")
    @JvmField var vipValidDate: String? = null

    @ColumnInfo(name = "is_vip")
    @JvmField var isVip = 0

    @ColumnInfo(name = "is_forever_vip")
    @JvmField var isForeverVip = 0

    @ColumnInfo(name = "vip_status_desc")
    @JvmField var vipStatusDesc: String? = null

    @ColumnInfo(name = "is_subscribe_vip                        ")
    @JvmField var isSubscribeVip = false
}
