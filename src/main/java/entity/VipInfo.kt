package entity

/**
 * One membership of the signed-in user as the VIP service hands it out: its kind (1 story,
 * 2 knowledge), name, end time in milliseconds (-1: none) and whether it is in force.
 */
class VipInfo {
    var id: String? = null
    var kind: Int = 0
    var name: String? = null
    var expireTime: Long = -1L
    var isActive: Boolean = false
}
