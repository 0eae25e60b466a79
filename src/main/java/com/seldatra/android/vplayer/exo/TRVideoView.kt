/*
 * A VideoView that plays VideoMedia items and, on leaving full screen, puts the system bars back
 * as they were before. playMedia either toggles pause on the media already loaded, or resets,
 * stores the new media through setVideoData and starts. w() then plays that media directly through
 * a VideoMediaPlayer when it has a URL. k() records whether each bar was hidden before calling
 * super, and d() reads that record in restoreSystemUi.
 */
package com.seldatra.android.vplayer.exo

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import media.VideoMedia
import player.VideoViewCallback
import xyz.doikki.videoplayer.player.VideoView

class TRVideoView : VideoView<VideoMediaPlayer>, VideoViewCallback {

    /***### Fields ###***/

    private var currentMedia: VideoMedia? = null

    /**
     * Set in k() and read by restoreSystemUi, so a bar that was already hidden before entering
     * stays hidden on exit.
     */
    private var statusBarWasHidden = false
    private var navBarWasHidden = false

    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /***### Player Media Control ###***/

    fun setScaleMode(i: Int) {
        // Returns early when the mode is unchanged; if there is no current media, the mode is not
        // stored but j(false) still runs.
        if (currentMedia != null && i == currentMedia!!.scaleMode()) return
        currentMedia?.setScaleMode(i)
        // TODO: 处理试看
        j(false)
    }

    private fun setVideoData(media: VideoMedia?) {
        // Null media gives a start of 0 and a limit of 0, so 3000 < 0 fails and m becomes 0.
        val start = media?.h() ?: 0L
        // A negative h() leaves m untouched. Example: h() 10000 with c() 20000 sets m to 10000
        // because 13000 < 20000, while h() 18000 gives 21000, so m becomes 0.
        if (start >= 0) {
            //如果是限时试看，而且开始时间小于试播时间，则跳过
            m = if ((start + 3 * 1000) < (media?.c() ?: 0L)) start else 0L
        }
        currentMedia = media
    }

    fun playMedia(media: VideoMedia?) {
        if (media != null) {
            //如是同一个media，不用重置
            if (currentMedia != null && media.mediaId() == currentMedia?.mediaId() && q()) {
                // Toggles rather than restarting: a playing item is paused, otherwise x() is
                // called.
                if (isPlaying()) {
                    pause()
                } else {
                    x()
                }
                return
            }
            // a() runs before setVideoData, while currentMedia still holds the previous item.
            a()
            // 设置新数据、并播放
            setVideoData(media)
            start()
        }
    }

    override fun a() {
        super.a()
    }

    /***### FullScreen Override ###***/

    override fun k() {
        statusBarWasHidden = isStatusBarHidden
        navBarWasHidden = isNavBarHidden

        super.k()
    }

    override fun d() {
        // Does nothing unless p is set and a decor view exists.
        if (!p) return
        val decorView = decorView ?: return

        p = false
        // The system UI is restored before d is moved out of the decor view and back into this
        // view.
        restoreSystemUi(decorView)
        decorView.removeView(d)
        addView(d)
        setPlayerState(10)
    }

    /***### Edit UI ###***/

    val isStatusBarVisible: Boolean
        get() {
            val decorView = decorView ?: return false
            val insets = ViewCompat.getRootWindowInsets(decorView) ?: return false
            return insets.isVisible(WindowInsetsCompat.Type.statusBars())
        }

    val isStatusBarHidden: Boolean
        get() = !isStatusBarVisible

    val isNavBarVisible: Boolean
        get() {
            // With no decor view or no root insets, both bars read as not visible and therefore
            // hidden.
            val decorView = decorView ?: return false
            val insets = ViewCompat.getRootWindowInsets(decorView) ?: return false
            // The bottom inset must also be positive, so a navigation bar with no bottom inset
            // counts as hidden.
            return insets.isVisible(WindowInsetsCompat.Type.navigationBars()) &&
                    insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom > 0
        }

    val isNavBarHidden: Boolean
        get() = !isNavBarVisible

    private fun restoreSystemUi(group: ViewGroup) {
        // Only bars that were visible before entering full screen are shown again.
        if (!navBarWasHidden) {
            val uiOptions = group.systemUiVisibility
            val newUiOptions: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // From KitKat on, the immersive sticky flag is cleared together with
                // hide-navigation.
                uiOptions and (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY).inv()
            } else {
                uiOptions and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION.inv()
            }
            group.systemUiVisibility = newUiOptions
        }
        if (!statusBarWasHidden) {
            // The status bar comes back by clearing the window's fullscreen flag.
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    val currentPlayVideoMedia: VideoMedia?
        get() = currentMedia

    override fun w(): Boolean {
        // Plays through VideoMediaPlayer only when there is media with a non-empty URL and a is of
        // that type; otherwise the superclass handles it and its result is returned.
        return if (currentMedia != null &&
            currentMedia!!.url().isNotEmpty() &&
            a is VideoMediaPlayer
        ) {
            (a as VideoMediaPlayer).playVideoMedia(currentMedia!!)
            true
        } else {
            super.w()
        }
    }

}
