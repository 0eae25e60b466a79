/*
 * Filters candidate search words by a keyword and shows the matches, with the typed text
 * highlighted, in the search view's association list. doInBackground builds the filtered list.
 * onPostExecute takes that result, creates and attaches the adapter on first use, and replaces the
 * adapter's items.
 */
package app.story.ui.dialog

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import app.story.ui.listener.AssociationAdapter
import app.task.Task
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.view.SearchView

/**
 * 关联词过滤
 */
class AssociationFilterTask(
    private val searchView: SearchView,
    private val keyword: String,
    allPreSearchWords: Any?
) : Task<Any?, Any?>(allPreSearchWords) {

    override fun doInBackground(objects: Any?): Any? {
        var preSearchWords: MutableList<String>? = null
        // Input must be a List<String> or null, or the cast fails. Null input gives a null result,
        // which just clears the list later.
        val preWords: List<String>? = objects as List<String>?
        if (preWords != null) {
            val matched: MutableList<String> = mutableListOf()
            for (text in preWords) {
                // This is a plain substring match: keyword "ca" keeps "cat" and "scar" and drops
                // "dog". An empty keyword keeps every word.
                if (text.contains(keyword)) matched.add(text)
            }
            preSearchWords = matched
        }
        return preSearchWords
    }

    override fun onPostExecute(result: Any?) {
        val preWords = result as List<String>?

        if (searchView.associationAdapter == null) {
            searchView.associationAdapter = AssociationAdapter()
            searchView.associationList.adapter = searchView.associationAdapter
        }

        val wordList: MutableList<CharSequence> = mutableListOf()
        val str: String = searchView.inputEditText.text.toString()
        // Highlighting uses the current trimmed input, not the constructor keyword, so it follows
        // any text typed since the task began. For "scar" and "ca", begin is 1 and end is 3.
        val keyword = str.trim { it <= ' ' }
        if (preWords != null) {
            for (word in preWords) {
                val sb = SpannableStringBuilder(word)
                val color = ContextCompat.getColor(searchView.context, R.color.dd_yellow)
                val begin = sb.indexOf(keyword)
                val end = begin + keyword.length
                // A word that doesn't contain the current input gets begin -1 and is added without
                // a span.
                if (begin >= 0) sb.setSpan(
                    ForegroundColorSpan(color),
                    begin,
                    end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                wordList.add(sb)
            }
        }
        searchView.associationList.smoothScrollToPosition(0)
        val adapter = searchView.associationAdapter!!
        adapter.items.clear()
        if (wordList.isNotEmpty()) {
            adapter.items.addAll(wordList)
        }
        adapter.notifyDataSetChanged()
    }
}
