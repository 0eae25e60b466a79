package adparams

/**
 * Which ad slot to load: the account asking and the slot's position id.
 */
class AdOptions private constructor(val accountId: String?, val positionId: String?) {

    class Builder {
        private var accountId: String? = null
        private var positionId: String? = null

        fun setAccountId(accountId: String?): Builder = apply { this.accountId = accountId }

        fun setPositionId(positionId: String?): Builder = apply { this.positionId = positionId }

        fun build(): AdOptions = AdOptions(accountId, positionId)
    }
}
