package event

/**
 * Tells the growth-record screens that their records changed and should be loaded again.
 */
class RefreshEvent
