package app.player

/**
 * The duration is widened to Long for the base timer.
 */
class LongPlayerState(mode: Int, duration: Int) : BaseTimer(duration.toLong())
