/*
 * Handles two audio paths. /audio/player opens the player screen with no transition animation, and
 * /audio/play builds a request to /story/prepare. For /audio/play, the story comes from the
 * scheme's id, except when cover is 0 and the playlist is not empty; then it comes from the
 * current media. A chapter id, from, and an instance flag may then be added before navigating.
 */
package com.seldatra.ilisten.story.dispatch

import android.content.Context
import android.os.Bundle
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import app.player.playback.PlayerManager as PlaybackManager
import router.RouterHelper
import com.alibaba.android.arouter.launcher.ARouter as ServiceRouter

class AudioPlayDispatch(scheme: RouteScheme) : RouteHandler(scheme) {
    override fun handle(activity: Context, bundle: Bundle?, bundle1: Bundle?) {
        when (scheme.path()) {
            "/audio/player" -> {
                // 跳转播放器
                ServiceRouter.getInstance().build("/story/player")
                    .withTransition(0, 0)
                    .navigation(activity)
            }
            "/audio/play" -> {
                // 播放音频
                handlePlayDispatch(activity)
            }
        }
    }

    /**
     * Opens play preparation through /story/prepare. It returns without navigating when no story
     * id can be found.
     */
    private fun handlePlayDispatch(activity: Context) {
        // cover 为 0 且已有播放列表时沿用当前播放的故事，否则取 scheme 中的 id
        val isNew = if (scheme.param("cover") == "0") PlaybackManager.playList.isEmpty() else true

        val postcard = RouterHelper.build("/story/prepare")
        if (isNew) {
            val storyId = scheme.param("id") ?: return
            postcard.withString("storyId", storyId)
            // cid takes precedence over chapterid, and when both are absent no chapterId extra is
            // put.
            val chapterId = scheme.param("cid") ?: scheme.param("chapterid")
            if (chapterId != null) {
                postcard.withString("chapterId", chapterId)
            }
        } else {
            // Returns without navigating when nothing is current or the current media has no
            // storyId.
            val currentMedia = PlaybackManager.currentMedia ?: return
            postcard.withString("storyId", currentMedia.storyId ?: return)
        }
        val from = scheme.param("from")
        if (from != null) {
            postcard.withString("from", from)
        }
        // Either isInstance=1 or a hasFinish value of true (case-insensitive, via toBoolean) puts
        // isInstance true. Otherwise the extra is left out.
        if (scheme.param("isInstance") == "1") {
            postcard.withBoolean("isInstance", true)
        } else {
            val hasFinish = scheme.param("hasFinish")
            if (hasFinish != null && hasFinish.toBoolean()) {
                postcard.withBoolean("isInstance", true)
            }
        }
        postcard.navigation(activity)
    }
}
