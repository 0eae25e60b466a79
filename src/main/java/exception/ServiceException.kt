package exception

/**
 * Thrown by a service provider for an operation it does not offer.
 */
class ServiceException(message: String?) : RuntimeException(message)
