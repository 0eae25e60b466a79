package adoptions

/**
 * Options of an ad request: the app id the ad service knows the app by.
 */
class AdOptions private constructor(val appId: String?) {

    class AdOptionsBuilder {
        private var appId: String? = null

        fun appId(appId: String?): AdOptionsBuilder {
            this.appId = appId
            return this
        }

        fun build(): AdOptions = AdOptions(appId)
    }
}
