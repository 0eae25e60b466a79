package route

import android.net.Uri

/**
 * A link to an app page: its route path and parameters (as the query), opened with
 * router.RouterHelper.navigate(context, uri).
 */
class RouteRequest private constructor() {

    class Builder(path: String) {
        private val uri = Uri.parse(path).buildUpon()

        fun param(name: String, value: String): Builder {
            uri.appendQueryParameter(name, value)
            return this
        }

        fun build(): Uri = uri.build()
    }
}
