package config

import privacy.PrivacyTypes

/**
 * The user setting types the privacy screens show and set (visibility of the time line, aim,
 * follow and fans lists, interactions and medals).
 */
object CfgTypes {
    val supported: Set<String> = PrivacyTypes.allowedTypes

    fun all(): List<String> = supported.toList()
}
