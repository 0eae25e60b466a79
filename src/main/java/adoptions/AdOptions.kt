package adoptions

/**
 * Options of an ad request: the app id the ad service knows the app by, the user the ad is for
 * and an extra value of the placement.
 */
class AdOptions private constructor(val appId: String?, val userId: String?, val extra: String?) {

    class AdOptionsBuilder {
        private var appId: String? = null
        private var userId: String? = null
        private var extra: String? = null

        fun appId(appId: String?): AdOptionsBuilder {
            this.appId = appId
            return this
        }

        fun userId(userId: String?): AdOptionsBuilder {
            this.userId = userId
            return this
        }

        fun extra(extra: String?): AdOptionsBuilder {
            this.extra = extra
            return this
        }

        fun build(): AdOptions = AdOptions(appId, userId, extra)
    }
}
