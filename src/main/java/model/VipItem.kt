package model

/**
 * One membership of an account: kind 1 story, 2 knowledge; status 1 means in force; the end time
 * as the server writes it.
 */
class VipItem(
    val id: Long,
    val kind: Int,
    val name: String?,
    val expireTime: String?,
    val status: Int,
)
