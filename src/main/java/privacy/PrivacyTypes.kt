package privacy

/**
 * The privacy setting types the user can set: visibility of the time line, the aim, the follow
 * and fans lists, the interactions and the medals.
 */
object PrivacyTypes {
    val allowedTypes: Set<String> =
        setOf("exp_show", "aim_power", "friend_power", "fans_power", "interact_power", "achv_power")
}
