package com.seldatra.ilisten.story.usecase

/**
 * Home page values kept for the homepage service: the unread count and the selected tab set last,
 * null until set.
 */
object HomePageUseCase {
    var unreadCount: Int? = null
    var selectedTab: Int? = null
}
