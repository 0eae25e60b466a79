package app.lib.feature.order.repo.api.result

/**
 * The server's answer to a subscribe (entrust) request. No fields are read, so only whether data is
 * non-null affects the outcome.
 */
class SubscribeResult {
}
