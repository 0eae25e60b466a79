package common

/**
 * The buying bar's name for one purchase offer: the order service's [BuyingItem].
 */
typealias BuyingInfo = BuyingItem
