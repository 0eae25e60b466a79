package event

/**
 * Posted when the user says a payment is done ("paid already"); open paying dialogs close on it.
 */
class PayDoneEvent
