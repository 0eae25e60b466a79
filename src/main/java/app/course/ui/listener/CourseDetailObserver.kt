/*
 * Fills the course detail screen from loading results. Each value is cast to a Resource. On
 * SUCCESS, the PlayerState payload fills the cover images, title, intro, counts and tags, updates
 * the subscribe state, may start playback once, and reports a page type. On ERROR it shows a toast
 * and the activity's error dialog, and sends a tracking event with typedid -1. Other statuses do
 * nothing. State is shared through the activity's fields and through VideoPlayerManager's
 * treatEnabled and playCount.
 */
package app.course.ui.listener

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.utils.ImageUrls
import app.ui.toast.ToastUtils
import app.image.loader.ImageRequest
import app.player.config.PlayerState
import app.repository.Resource
import app.stat.event.EventReporter
import app.course.play.VideoPlayerManager
import com.seldatra.android.course.R
import com.seldatra.android.course.adapter.CourseTagAdapter
import com.seldatra.android.course.ui.VideoCourseDetailActivity

/**
 *
 * @Description: 课程详情监听
 */
internal class CourseDetailObserver<T>(private val activity: VideoCourseDetailActivity) :
    Observer<Any?> {

    /**
     * The cast to Resource fails for any other type, and for null, so this observer must only
     * observe Resource values.
     */
    override fun onChanged(t: Any?) {
        (t as Resource<*>)
            .also{
            when (it.status) {
                Resource.ResourceStatus.SUCCESS -> {
                    // A SUCCESS with null data does nothing, and the payload is cast to
                    // PlayerState without a check.
                    it.data?.also { state ->
                        state as PlayerState
                        // treatEnabled is true only when endMode equals 1 and false for any other
                        // value.
                        VideoPlayerManager.treatEnabled = state.endMode == 1
                        state.media.also { info ->
                            ImageRequest.Builder(ImageUrls.getCoverUrl(info?.cover ?: "", true)).into(activity.thumbView)
                            ImageRequest.Builder(ImageUrls.getCoverUrl(info?.cover ?: "", true)).into(activity.qualityThumbView)
                            activity.findViewById<TextView>(R.id.mCourseTitle).text = info?.name
                            // A null intro and an empty intro both hide the description view, so
                            // it never shows as a blank block.
                            if (info?.intro.isNullOrEmpty()) {
                                activity.findViewById<TextView>(R.id.mCourseDes).visibility = View.GONE
                            } else {
                                activity.findViewById<TextView>(R.id.mCourseDes).apply {
                                    visibility = View.VISIBLE
                                    text = info?.intro
                                }
                            }
                            activity.findViewById<TextView>(R.id.mChapterCountTv).text = String.format(activity.getString(R.string.cos_chapter_count), info?.chapterCount)
                            activity.findViewById<TextView>(R.id.mSubscribeTv).text = String.format(activity.getString(R.string.cos_subscribe_count), info?.favoriteCount)
                            // favoriteCount is a string, so "12" gives 12, while a null or
                            // non-numeric value such as "1.2k" leaves subscribeCount null.
                            activity.subscribeCount = info?.favoriteCount?.toIntOrNull()
                            if (info?.tags.isNullOrEmpty()) {
                                activity.findViewById<RecyclerView>(R.id.mTagFlowLayout).visibility = View.GONE
                            } else {
                                // Each SUCCESS builds a new horizontal layout manager and tag
                                // adapter, replacing the old ones. The !! holds because the empty
                                // check above has already ruled out null.
                                activity.findViewById<RecyclerView>(R.id.mTagFlowLayout).also { rv ->
                                    rv.visibility = View.VISIBLE
                                    val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                                    rv.layoutManager = layoutManager
                                    rv.adapter = CourseTagAdapter(info?.tags!!)
                                }
                            }
                        }

                        // The subscribe state is taken from state.fullscreen.
                        activity.updateSubscribeState(state.fullscreen)
                        // autoPlay is cleared right after togglePlay(false), so a later SUCCESS,
                        // such as a refresh, does not start playback again.
                        if (activity.courseInfoVM.autoPlay) {
                            activity.togglePlay(false)
                            activity.courseInfoVM.autoPlay = false
                        }

                        // playCount is 0 when range or its level is null.
                        VideoPlayerManager.playCount = state.range?.level ?: 0
                        // The checks run in order: startMode 3 reports 1, startMode 1 reports 0, a
                        // range with level 0 reports 2, and anything else, including a null range,
                        // reports 3. For example, startMode 2 with range.level 5 reports 3.
                        if (state.startMode == 3) {
                            activity.reportPageType(1)
                        } else if (state.startMode == 1) {
                            activity.reportPageType(0)
                        } else if (state.range != null && state.range?.level == 0) {
                            activity.reportPageType(2)
                        } else {
                            activity.reportPageType(3)
                        }
                    }
                }
                Resource.ResourceStatus.ERROR -> {
                    ToastUtils.show(R.string.cos_course_info_failed, 0)
                    //弹窗
                    activity.errorDialog.also {
                        // If the activity has no errorDialog, nothing is shown.
                        it?.show(activity.supportFragmentManager, "Video_Error")
                    }
                    //埋点
                    EventReporter(activity, "vpgpage").apply {
                        putInt("typedid", -1)
                        send()
                    }
                }
                else -> {}
            }
        }
    }
}
