package app.mine.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room table for the account, keyed by user_id. isVip and isForeverVip are integer flags that
 * default to 0.
 */
@Entity(tableName = "tb_account")
class AccountEntity {
    @PrimaryKey
    @ColumnInfo(name = "user_id")
    var userId: Int = 0

    @ColumnInfo(name = "user_nick")
    var userNick: String? = null

    @ColumnInfo(name = "avatar")
    var avatar: String? = null

    @ColumnInfo(name = "address")
    var address: String? = null

    @ColumnInfo(name = "vip_valid_date")
    var vipValidDate: String? = null

    @ColumnInfo(name = "is_vip")
    var isVip = 0

    @ColumnInfo(name = "is_forever_vip")
    var isForeverVip = 0

    @ColumnInfo(name = "vip_status_desc")
    var vipStatusDesc: String? = null

    @ColumnInfo(name = "is_subscribe_vip                        ")
    var isSubscribeVip = false
}
