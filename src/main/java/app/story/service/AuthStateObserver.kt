/*
 * Logs each auth change and forwards the pair unchanged into the player service's inputLiveData.
 */
package app.story.service

import androidx.lifecycle.Observer
import app.common.log.AppLog
import com.seldatra.ilisten.story.service.PlayerService

class AuthStateObserver(private val playerService: PlayerService):Observer<Pair<Boolean, String>> {
    override fun onChanged(r: Pair<Boolean, String>?) {
        AppLog.debug("PLAY", "PlayerService, AUTH changed - mediaId = $r")
        // Setting value needs the main thread, which is where LiveData delivers onChanged.
        playerService.inputLiveData.value = r
    }

}
