/*
 * Reports a tapped search result with code 1 and the ChapterItem stored in the view's tag. Any
 * other tag fails the cast.
 */
package app.story.ui.listener

import android.view.View
import app.story.model.ChapterItem
import com.seldatra.ilisten.story.ui.adapter.SearchResultAdapter

class SearchResultClickListener(
    private val holder: SearchResultAdapter.SearchItemViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        holder.adapter.itemListener?.onResult(
            1,
            v.tag as ChapterItem
        )
    }

}
