package event

/**
 * A chapter (contentId) was bought or found bought; posted through EventBus.main().
 */
class BuyEvent {
    var contentId: String? = null
}
