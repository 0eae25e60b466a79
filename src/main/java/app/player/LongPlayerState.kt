package app.player

/**
 * The duration, a number of media, goes to the loop timer.
 */
class LongPlayerState(mode: Int, duration: Int) : BaseTimer(duration)
