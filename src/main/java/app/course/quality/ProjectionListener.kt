package app.course.quality

/**
 * Told when the user asks to cast the playing video to a TV; fullScreen says whether the player
 * was in full screen, so the device dialog can follow it.
 */
fun interface ProjectionListener {
    fun onProjection(fullScreen: Boolean)
}
