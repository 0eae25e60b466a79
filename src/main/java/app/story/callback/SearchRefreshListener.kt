/*
 * When its callback fires, asks the view model to load results for the activity's current
 * searchParm.
 */
package app.story.callback

import com.seldatra.ilisten.story.ui.SearchAudioActivity
import g.n.a.a.c.i
import g.n.a.a.g.b

class SearchRefreshListener(val activity: SearchAudioActivity) : b {
    override fun a(layout: i) {
        activity.getSearchAudioViewModel().loadSearchResult(activity.searchParm)
    }

}
