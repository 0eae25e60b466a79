package app.player

import android.content.Context
import android.content.Intent
import android.service.media.MediaBrowserService
import com.seldatra.android.player.service.AbsAudioPlayerService

/**
 * The client of the app's own player service: the MediaBrowserService that the manifest declares
 * in this package (looked up the way MediaButtonReceiver finds it).
 */
class DefaultMediaPlayerClient(context: Context) : MediaPlayerClient(context, playerService(context)) {

    companion object {
        @Suppress("UNCHECKED_CAST")
        private fun playerService(context: Context): Class<out AbsAudioPlayerService> {
            val intent = Intent(MediaBrowserService.SERVICE_INTERFACE).setPackage(context.packageName)
            val services = context.packageManager.queryIntentServices(intent, 0)
            val name = services.firstOrNull()?.serviceInfo?.name
                ?: throw IllegalStateException("No MediaBrowserService declared in " + context.packageName)
            return Class.forName(name) as Class<out AbsAudioPlayerService>
        }
    }
}
