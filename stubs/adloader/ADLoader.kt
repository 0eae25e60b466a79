/*
 * Stand-in for the ad SDK's loader (ad network SDK, not served by any registry): only the members
 * the app calls. There is no ad network here: a load finds no ad, so the bound view is never shown
 * and no listener callback comes.
 */
package adloader

import android.view.View
import androidx.fragment.app.Fragment

/** Callbacks of one ad placement. */
interface ADListener {
    fun onAdShow()
    fun onAdClick(uri: String)
    fun onAdClose()
}

/** Targeting or extra values of an ad request. */
class ADParams : HashMap<String, String>() {
    fun setAge(age: String) {
        put("age", age)
    }
}

class ADLoader private constructor(
    val owner: Fragment,
    val placement: String,
    val targetParams: Map<String, String>,
    val extraParams: Map<String, String>,
    private val view: View?,
    private val listener: ADListener?
) {
    /** Requests the placement's ad; without an ad network none comes. */
    fun load() {
    }

    class Builder(private val owner: Fragment, private val placement: String) {
        private var targetParams: Map<String, String> = emptyMap()
        private var extraParams: Map<String, String> = emptyMap()
        private var view: View? = null
        private var listener: ADListener? = null

        fun withTargetParams(params: Map<String, String>): Builder {
            targetParams = params
            return this
        }

        fun withExtraParams(params: Map<String, String>): Builder {
            extraParams = params
            return this
        }

        fun bind(view: View, listener: ADListener): ADLoader {
            this.view = view
            this.listener = listener
            return ADLoader(owner, placement, targetParams, extraParams, view, listener)
        }
    }
}
