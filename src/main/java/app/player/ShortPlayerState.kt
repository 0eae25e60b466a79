package app.player

/**
 * The duration, in milliseconds, goes to the countdown timer.
 */
class ShortPlayerState(mode: Int, duration: Int) : CountDownPlayTimer(duration)
