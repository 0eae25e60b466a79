package com.seldatra.ilisten.story.usecase

/**
 * Home page counts kept for the homepage service: the first and the second count set last,
 * null until set.
 */
object HomePageUseCase {
    var firstCount: Int? = null
    var secondCount: Int? = null
}
