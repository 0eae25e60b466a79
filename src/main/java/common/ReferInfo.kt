package common

/**
 * Where a purchase was started from, passed on to the pay pages: the refer name, the content
 * (id, type "A"/"C"/"V", chapter), an extra value, the action and the VIP tab ("K" knowledge).
 */
data class ReferInfo(
    val refer: String,
    val objId: String? = null,
    val objType: String = "",
    val ext: String? = null,
    val chapterId: String? = null,
    val action: String? = null,
    val tab: String? = null
)
