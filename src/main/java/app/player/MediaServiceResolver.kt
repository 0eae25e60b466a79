/*
 * Chooses which AbsAudioPlayerService subclass the MediaPlayerClient base is built with. It looks
 * up services in the app's own package that handle the media browser service action. The lookup
 * sits in the companion because its result must exist before the superclass constructor runs.
 */
package app.player

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import app.common.log.AppLog
import app.player.config2.DebugConfig
import com.seldatra.android.player.service.AbsAudioPlayerService
import com.seldatra.android.player.service.AudioPlayerService

/**
 * 媒体播放服务 MediaService 解析器
 */
class MediaServiceResolver(context: Context) : MediaPlayerClient(context, resolveClass(context)) {
    companion object {
        // 查找具体的实现
        private fun resolveClass(context: Context): Class<out AbsAudioPlayerService> {
            val services = context.packageManager.queryIntentServices(
                Intent("android.media.browse.MediaBrowserService").apply { setPackage(context.packageName) },
                PackageManager.GET_RESOLVED_FILTER
            )

            for (info in services) {
                val name = info.serviceInfo.name
                if (DebugConfig.enabled) {
                    AppLog.debug("DD_PLAYER", "service: $name")
                }
            }

            // Only the first match is used. No match, a missing class, or a class that is not an
            // AbsAudioPlayerService subtype falls back to AudioPlayerService.
            val target = if (services.isNotEmpty()) services[0] else null
            return if (target != null) {
                try {
                    val targetClass = Class.forName(target.serviceInfo.name).asSubclass(AbsAudioPlayerService::class.java)
                    targetClass
                } catch (e: Throwable) {
                    AudioPlayerService::class.java
                }
            } else AudioPlayerService::class.java
        }
    }

}
