package app.main.core.player.engine

import android.content.Context
import com.seldatra.android.vplayer.exo.ExoMediaPlayer
import xyz.doikki.videoplayer.player.PlayerFactory

/**
 * The player type of the course video session: each video view gets its own [ExoMediaPlayer].
 */
class AVJKPlayer : PlayerFactory<ExoMediaPlayer>() {
    override fun createPlayer(context: Context): ExoMediaPlayer = ExoMediaPlayer(context)
}
