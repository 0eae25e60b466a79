/*
 * Turns an audio list result into AudioItem objects, saves them through MineRepo.storyService on
 * the IO dispatcher, and only then tells the wrapped listener on the main thread. An error shows
 * its message as a toast before it is passed on unchanged.
 */
package app.mine.repo

import app.cache.model.AudioItem
import g.a.b.d.i.mine.api.callback.ResultCallback
import app.ui.toast.ToastUtils
import com.seldatra.ilisten.mine.repo.api.result.GetAudioListResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AudioListCallbackAdapter(private val listener: ResultCallback<Any?>) : ResultCallback<Any?> {
    override fun onError(code: Int, msg: String?) {
        CoroutineScope(Dispatchers.Main).launch {
            ToastUtils.show(msg)
            listener.onError(code, msg)
        }
    }

    override fun onSuccess(data: Any?) {
        // Null data skips conversion and saving but still reports success; non-null data of any
        // other type throws ClassCastException here.
        val rData = data as GetAudioListResult.DataBean?
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                // The mapping and the save run off the main thread; the launch resumes on Main
                // only after this block finishes.
                rData?.list?.run {
                    val list = ArrayList<AudioItem>()
                    forEach {
                        val audioId = it.audio_id
                        val item = AudioItem()
                        item.providerId = it.id
                        // The audio_id value is stored as its string form, while the item's own id
                        // field is copied into providerId.
                        item.id = audioId.toString()
                        item.type = it.type
                        item.name = it.audio_name
                        item.desc = it.audio_description
                        item.descH5 = it.html_intro_url
                        item.webLink = it.audio_play_url_html
                        item.cover = it.audio_icon_original
                        item.author = it.audio_author_name
                        item.writer = it.audio_writer_name
                        item.ageTag = it.audio_age_label
                        item.playTimes = it.statis?.audio_playtimes_label
                        item.canFollow = it.can_follow

                        list.add(item)
                    }
                    // Saving is skipped when storyService holds no value, and the listener still
                    // receives success.
                    MineRepo.storyService.value?.saveStories(list)
                    list
                }
            }
            // The listener gets true, not the converted list.
            listener.onSuccess(true)
        }
    }
}
