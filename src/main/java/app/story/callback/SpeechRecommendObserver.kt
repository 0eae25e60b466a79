/*
 * Fills the voice search hint with recommended chapter names.
 */
package app.story.callback

import android.widget.TextView
import androidx.lifecycle.Observer
import app.repository.Resource
import app.story.model.ChapterIndex
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.SpeechActivity

/**
 * 语音推荐监听
 */
class SpeechRecommendObserver<T>(private val activity: SpeechActivity) : Observer<T> {
    override fun onChanged(value: T) {
        val recommend = value as Resource<ChapterIndex>
        // A null or empty entry list leaves the current text unchanged.
        if (recommend.data?.entries.isNullOrEmpty()) {
            return
        }
        val recommendChapterList: MutableList<String> = ArrayList()

        if (recommend.status == Resource.ResourceStatus.SUCCESS) {
            // This is non-null because the empty check above returned otherwise.
            val chapterIndex = recommend.data!!

            for (chapter in chapterIndex.entries) {
                // Chapters with a null name are skipped.
                chapter.name?.let { recommendChapterList.add(it) }
            }

            // 最多显示 4 条，每条一行
            var index = 0
            var chapterName = ""
            for (chapter in recommendChapterList) {
                // The last name or the fourth name is appended without a newline and ends the
                // loop. Five names give a, b, c then d; two names give a then b.
                if (index++ >= 3 || index == recommendChapterList.size) {
                    chapterName += chapter
                    break
                }
                chapterName = chapterName + chapter + '\n'
            }
            // If every name was null, the text is set to an empty string.
            activity.findViewById<TextView>(R.id.mSearchVoiceRecommendTv).text = chapterName
        }
    }
}
