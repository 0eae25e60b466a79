package app.player

/**
 * The duration is widened to Long for the countdown timer.
 */
class ShortPlayerState(mode: Int, duration: Int) : CountDownPlayTimer(duration.toLong())
