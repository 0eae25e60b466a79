/*
 * Play service registered with ARouter at /story/play. It answers queries from PlayerManager's
 * current media and sends an audio-focus setting to the media controller. It also turns the user's
 * last play record into a cached story, looking up the story and record services through ARouter
 * on first use.
 */
package app.story.service

import android.content.Context
import android.os.Bundle
import app.cache.model.CacheItem
import app.player.playback.PlayerManager
import app.settings.SettingsAccessor
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.service.IPlayRecordService
import com.seldatra.ilisten.service.IPlayService
import com.seldatra.ilisten.service.IStoryService

@Route(path = "/story/play")
class PlayService : IPlayService {

    private val storyService: IStoryService  by lazy {
        ARouter.getInstance().navigation(IStoryService::class.java)
    }
    private val recordService: IPlayRecordService by lazy {
        ARouter.getInstance().navigation(IPlayRecordService::class.java)
    }

    override fun init(context: Context?) {

    }

    override fun getDuration(): Int {
        return PlayerManager.currentMedia?.chapterId?.toInt() ?: 0
    }

    override fun getProgress(): Int {
        return PlayerManager.currentMedia?.storyId?.toInt() ?: 0
    }

    override fun getResUrl(): String? {
        // An empty extra is returned as null, the same as when nothing is playing.
        return PlayerManager.currentMedia?.extra?.ifEmpty { null }
    }

    override fun setReleaseAudioFocus(release: Boolean) {
        val extras = Bundle()
        extras.putBoolean("EXTRA_BOOL_CONFIG_HANDLE_FOCUS", release)
        // When no media controller is connected, the command is not sent.
        PlayerManager.playerControl.mediaController?.sendCommand("com.seldatra.android.player.ACTION_PLAYER_CONFIG", extras, null)
    }

    override suspend fun getCurrentMedia(): CacheItem? {
        // A missing provider or user id falls back to the id "0".
        val uid = SettingsAccessor.provider?.getUserId() ?: "0"
        val info = recordService.findRecord(uid)
        // A missing record, or one with a null or empty value, yields null. Otherwise that value
        // is the key passed to getStory.
        return if (info?.value.isNullOrEmpty()) {
            null
        } else {
            storyService.getStory(info?.value!!)
        }
    }

}
