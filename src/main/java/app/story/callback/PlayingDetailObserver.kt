/*
 * Fills the header of PlayingActivity from a StoryPageState on success. It reveals the grp_play
 * group and sets the chapter count, cover, album name, play count and title. Unless selectedIndex
 * is -1 or 1, it then loads a banner ad tied to the story id. A success with null data changes
 * nothing, and ERROR or FAILED only shows a toast.
 */
package app.story.callback

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import ad.request.AdRequest
import app.base.utils.ImageUrls
import app.ui.toast.ToastUtils
import app.image.loader.ImageRequest
import app.repository.Resource
import app.repository.Resource.ResourceStatus as Status
import app.settings.SettingsAccessor
import app.story.model.StoryPageState
import com.seldatra.android.ad.view.ADBannerView
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.PlayingActivity

class PlayingDetailObserver(private val activity: PlayingActivity) : Observer<Resource<*>> {
    override fun onChanged(mResponse: Resource<*>?) {
        when (mResponse!!.status) {
            Status.LOADING -> {
            }
            Status.SUCCESS -> {
                val response = mResponse.data as StoryPageState?
                if (response != null) {
                    activity.updateDanmakuSettingIcon()
                    activity.findViewById<Group>(R.id.grp_play).visibility = View.VISIBLE
                    activity.findViewById<AppCompatTextView>(R.id.sty_total)
                        .text = activity.getString(R.string.sty_play_chp_total, response.chapters.size)
                    response.story?.let {
                        // The cover URL goes through ImageUrls.getSizedUrl, and the gray
                        // placeholder shows until the image loads. Without a story, cover, album
                        // and play count keep their previous values.
                        val request = ImageRequest.Builder(ImageUrls.getSizedUrl(it.cover, 5))
                        request.placeholderId = R.drawable.bg_cover_def_gray
                        request.into(activity.findViewById<AppCompatImageView>(R.id.sty_cover))
                        activity.findViewById<AppCompatTextView>(R.id.sty_album).text = it.name
                        activity.findViewById<AppCompatTextView>(R.id.sty_times).text =
                            activity.getString(R.string.sty_play_times, it.playTimes)
                    }
                    response.chapter?.let {
                        // The title view shows the chapter's url field, or an empty string when
                        // that field is null.
                        activity.findViewById<AppCompatTextView>(R.id.sty_title).text = it.url ?: ""
                    }
                    // The ad loads for any selectedIndex except -1 and 1, e.g. 0, 2 or 3.
                    if( activity.selectedIndex != -1
                        && activity.selectedIndex !=1){
                        activity.findViewById<ADBannerView>(R.id.sty_ad).apply {
                            AdRequest.Builder().apply {
                                // Age falls back to 8 when the provider or its mode is null.
                                setAge(SettingsAccessor.provider?.mode ?: 8)
                                position = "playpage2"
                                audioId = response.story?.id
                            }.build().let {
                                // Each success repeats the binding, attaches a fresh
                                // PlayingAdListener and requests a new ad, so repeated emissions
                                // reload the banner.
                                bindLifecycle(activity)
                                attachListener(PlayingAdListener(activity))
                                onLoadAd(it)
                            }
                        }
                    }
                }
            }
            Status.ERROR, Status.FAILED -> {
                // ERROR and FAILED both show the same prepare-failed toast and leave the views
                // unchanged.
                ToastUtils.show(R.string.str_play_prepare_failed, 0)
            }
        }
    }
}
