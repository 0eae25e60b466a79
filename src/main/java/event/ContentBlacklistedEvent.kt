package event

/**
 * Posted when the user has asked to hide a content item (the blacklist screen); carries its id.
 */
data class ContentBlacklistedEvent(val contentId: String)
