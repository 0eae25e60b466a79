package common

import android.net.Uri

/**
 * An in-app link ("ilisten:///<path>?<query>") as the order pages read it back (Uri path and
 * query parameters).
 */
object Route {

    class Builder(path: String) {
        private val builder: Uri.Builder = Uri.Builder().scheme("ilisten").authority("").path(path)

        fun putString(key: String, value: String?): Builder {
            value?.let { builder.appendQueryParameter(key, it) }
            return this
        }

        fun putInt(key: String, value: Int): Builder {
            builder.appendQueryParameter(key, value.toString())
            return this
        }

        fun build(): String = builder.build().toString()
    }
}
