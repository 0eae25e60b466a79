/*
 * Handles play list loading results through one shared instance. A SUCCESS carrying a PlayerState
 * restarts VideoPlayerManager on its current item, an ERROR shows a toast, and other statuses do
 * nothing.
 */
package app.course.ui.listener

import androidx.lifecycle.Observer
import app.course.play.VideoPlayerManager
import app.player.config.PlayerState
import app.repository.Resource
import app.ui.toast.ToastUtils

class PlayListErrorObserver<T> private constructor(): Observer<Any?>{
    companion object{
         /**
          * The private constructor makes this the only instance, so every registration uses the
          * same object.
          */
         val instance = PlayListErrorObserver<Any>()
    }
    override fun onChanged(t: Any?) {
        t as Resource<*>
        when(t.status){
            Resource.ResourceStatus.SUCCESS -> {
                (t.data as PlayerState?)?.also {
                    VideoPlayerManager.instance.startPlayMedia(VideoPlayerManager.instance.getCurrentItem())
                }
            }
            Resource.ResourceStatus.ERROR -> {
                ToastUtils.show("播放列表加载失败~")
            }
            else -> {}
        }
    }

}
