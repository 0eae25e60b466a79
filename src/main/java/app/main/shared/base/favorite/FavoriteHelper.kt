package app.main.shared.base.favorite

import android.content.Context
import com.umeng.analytics.MobclickAgent

/**
 * Reports a favorite added or removed on the video detail, with the video, its chapter and where
 * the page was opened from. The favorite itself is sent by the page's view model.
 */
object FavoriteHelper {

    fun addFavorite(context: Context, videoId: String?, chapterId: String?, from: String?) {
        report(context, "video_favorite", videoId, chapterId, from)
    }

    fun removeFavorite(context: Context, videoId: String?, chapterId: String?, from: String?) {
        report(context, "video_unfavorite", videoId, chapterId, from)
    }

    private fun report(context: Context, eventId: String, videoId: String?, chapterId: String?, from: String?) {
        val params: Map<String, Any> = linkedMapOf(
            "video_id" to videoId.orEmpty(),
            "chapter_id" to chapterId.orEmpty(),
            "from" to from.orEmpty()
        )
        MobclickAgent.onEventObject(context, eventId, params)
    }
}
