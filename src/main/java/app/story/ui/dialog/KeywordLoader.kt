/*
 * Background task that reads the bundled search-keyword asset line by line and hands the lines to
 * the search view as its local keyword list.
 */
package app.story.ui.dialog

import app.task.Task
import com.seldatra.ilisten.story.ui.view.SearchView
import java.io.BufferedReader
import java.io.InputStreamReader

class KeywordLoader(private val searchView: SearchView) :
    Task<Void?, List<String>>(null) {
    override fun doInBackground(param: Void?): List<String>? {
        /*
         * 本地搜索词库，
         * hahahei,1
         * */
        val data: MutableList<String> = ArrayList()
        try {
            val inputReader = InputStreamReader(searchView.resources.getAssets().open("data/audio_search_keywords"))
            val bufReader = BufferedReader(inputReader)
            // Reading stops when readLine() yields null and the null dereference is caught below
            bufReader.use {
                while (true) {
                    // Removes every ",1" occurrence, so a line like hahahei,1 becomes hahahei.
                    val line: String = bufReader.readLine().replace(",1", "")
                    data.add(line)
                }
            }
        } catch (e: Exception) {
            return null
        } catch (e: OutOfMemoryError) {
            return null
        } finally {
            try {
                // This runs in finally, so the view gets the lines read so far even when reading
                // ends by exception; errors from the view are ignored.
                searchView.setLocalDataList(data)
            } catch (e: Exception) {
            }
        }
    }

    override fun onPostExecute(result: List<String>?) {}
}
