/*
 * Reacts to a visibility Boolean by asking ListenBookFragment to post its position. It does this
 * always while the view model is loading, and otherwise only when the value is true and there is
 * no content.
 */
package app.story.callback

import androidx.lifecycle.Observer
import com.seldatra.ilisten.story.ui.ListenBookFragment

/**
 * ui页面显示监听
 */
class ListenBookShowObserver(val fragment: ListenBookFragment) : Observer<Any> {
    override fun onChanged(t: Any?) {
        if (fragment.listenBookVM?.loading == true) {
            ListenBookFragment.postPosition(fragment)
        } else if (t as Boolean && fragment.listenBookVM?.hasContent != true) {
            ListenBookFragment.postPosition(fragment)
        }
    }
}
