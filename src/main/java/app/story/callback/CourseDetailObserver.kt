/*
 * Fills a course detail screen from a play-page resource, looking each view up by id on the
 * activity. On success it sets the cover, title, description and counts. It then picks the bottom
 * purchase bar's visibility, texts and click handlers from data.count and the subscription and
 * login state, and hides the bar for paid data or a zero count. Next it hands the activity its
 * listen-button data, loads a banner ad and lays out the tag list. Error and failure show the
 * activity's shared failure state, and other statuses are ignored.
 */
package app.story.callback

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.seldatra.android.ad.view.ADBannerView
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.StoryCourseDetailActivity
import com.seldatra.ilisten.story.ui.adapter.CourseTagAdapter
import app.common.AppConstants
import app.base.utils.ImageUrls
import app.settings.SettingsAccessor
import app.image.loader.ImageRequest
import app.common.util.DensityUtil
import com.lib.core.common.util.formatStoryPrice
import unnamed.AudioBuyClickListener
import app.repository.Resource
import app.repository.Resource.ResourceStatus
import app.story.model.PlayPageData
import ad.request.AdRequest

class CourseDetailObserver(val activity: StoryCourseDetailActivity) : Observer<Resource<PlayPageData>> {
    override fun onChanged(response: Resource<PlayPageData>) {
        when (response.status) {
            ResourceStatus.SUCCESS -> {
                // A successful resource without data changes nothing on screen.
                val data = response.data ?: return
                val story = data.story
                // A null story falls back to an empty cover path rather than skipping the image
                // request.
                val courseCover = ImageUrls.getSizedUrl(story?.cover ?: "", 5)
                ImageRequest.Builder(courseCover).apply {
                    placeholder(R.drawable.bg_cover_def_gray)
                    radius(DensityUtil.dp2px(10f))
                    into(activity.findViewById<AppCompatImageView>(R.id.mCourseCover))
                }
                activity.findViewById<TextView>(R.id.mCourseTitle).text = story?.title
                // isNullOrEmpty hides the description both for a null story and for an empty text;
                // otherwise the view is made visible again, because an earlier emission may have
                // hidden it.
                if (story?.description.isNullOrEmpty()) {
                    activity.findViewById<TextView>(R.id.mCourseDes).visibility = View.GONE
                } else {
                    activity.findViewById<TextView>(R.id.mCourseDes).apply {
                        visibility = View.VISIBLE
                        text = story?.description
                    }
                }

                // The string resources act as format templates filled with the story's chapter and
                // subscriber counts.
                activity.findViewById<TextView>(R.id.mChapterCountTv).text = activity.getString(
                    R.string.sty_cos_chapter_count
                ).format(story?.chapterCount)
                activity.findViewById<TextView>(R.id.mSubscribeTv).text = activity.getString(
                    R.string.sty_cos_subscribe_count
                ).format(story?.subscribeCount)

                // The purchase bar is set up only when a chapter is present; counts 1 and 2 pick
                // the layout, and any other count leaves the bar as it was until the check after
                // the when.
                val chapter = data.chapter
                if (chapter != null) {
                    when (data.count) {
                        1 -> {
                            // With count 1, subscribers see no bar. Other users see the fixed
                            // yellow-button text and a price taken from chapterCount when logged
                            // in or from storyType when not; for example, a logged-in user with
                            // chapterCount 30 sees nonVipPricePrefix followed by formatStoryPrice
                            // of 30.
                            if (SettingsAccessor.provider?.isSubscribed() == true) {
                                activity.findViewById<ConstraintLayout>(R.id.mBottomCL).visibility = View.GONE
                            } else {
                                activity.findViewById<ConstraintLayout>(R.id.mBottomCL).visibility = View.VISIBLE
                                activity.findViewById<TextView>(R.id.mYellowBuyBtn).text = AppConstants.vipFreeBuyText
                                val price = if (SettingsAccessor.provider?.isLoggedIn() == true) {
                                    chapter.chapterCount
                                } else {
                                    chapter.storyType
                                }
                                activity.findViewById<TextView>(R.id.mBuyPriceBtn).text =
                                    AppConstants.nonVipPricePrefix + formatStoryPrice(price)
                                activity.findViewById<TextView>(R.id.mYellowBuyBtn).setOnClickListener(PayOrLoginClickListener)
                                // Count 1 passes 0 as the first AudioBuyClickListener argument,
                                // where count 2 below passes 1.
                                activity.findViewById<TextView>(R.id.mBuyPriceBtn).setOnClickListener(
                                    AudioBuyClickListener(0, activity, data)
                                )
                            }
                        }
                        2 -> {
                            // Count 2 always shows the bar here, though the paid-or-zero check
                            // after the when can still hide it.
                            activity.findViewById<ConstraintLayout>(R.id.mBottomCL).visibility = View.VISIBLE
                            // Subscribers get only the yellow button, labelled with vipPricePrefix
                            // and chapter.status.
                            if (SettingsAccessor.provider?.isSubscribed() == true) {
                                activity.findViewById<TextView>(R.id.mBuyPriceBtn).visibility = View.GONE
                                activity.findViewById<TextView>(R.id.mYellowBuyBtn).text = AppConstants.vipPricePrefix + chapter.status
                            } else {
                                // Non-subscribers compare chapter.status with the value for their
                                // login state: chapterCount when logged in, storyType when not. If
                                // the two are equal, only the yellow button shows, with
                                // nonVipPricePrefix. Otherwise the price button shows that value
                                // as the original price next to the yellow VIP price; for example,
                                // storyType 20 and status 15 give originalPricePrefix+20 and
                                // vipPricePrefix+15.
                                if (SettingsAccessor.provider?.isLoggedIn() == true) {
                                    if (chapter.chapterCount == chapter.status) {
                                        activity.findViewById<TextView>(R.id.mBuyPriceBtn).visibility = View.GONE
                                        activity.findViewById<TextView>(R.id.mYellowBuyBtn).text = AppConstants.nonVipPricePrefix + chapter.status
                                    } else {
                                        activity.findViewById<TextView>(R.id.mBuyPriceBtn).text =
                                            AppConstants.originalPricePrefix + chapter.chapterCount
                                        activity.findViewById<TextView>(R.id.mYellowBuyBtn).text = AppConstants.vipPricePrefix + chapter.status
                                    }
                                } else {
                                    if (chapter.storyType == chapter.status) {
                                        activity.findViewById<TextView>(R.id.mBuyPriceBtn).visibility = View.GONE
                                        activity.findViewById<TextView>(R.id.mYellowBuyBtn).text = AppConstants.nonVipPricePrefix + chapter.status
                                    } else {
                                        activity.findViewById<TextView>(R.id.mBuyPriceBtn).text =
                                            AppConstants.originalPricePrefix + chapter.storyType
                                        activity.findViewById<TextView>(R.id.mYellowBuyBtn).text = AppConstants.vipPricePrefix + chapter.status
                                    }

                                }
                            }
                            // Both listeners are set even when the price button is hidden, and
                            // each is built from this emission's data.
                            activity.findViewById<TextView>(R.id.mBuyPriceBtn).setOnClickListener(
                                AudioBuyClickListener(1, activity, data)
                            )
                            activity.findViewById<TextView>(R.id.mYellowBuyBtn).setOnClickListener(
                                OrderPayClickListener(chapter, activity, data)
                            )
                        }
                    }
                }
                // This runs after the when, so paid data or a zero count hides the bar whatever
                // the branches above set, including when chapter is null.
                if (data.isPaid || data.count == 0) {
                    activity.findViewById<ConstraintLayout>(R.id.mBottomCL).visibility = View.GONE
                }

                // coverUrl and title are stored on the activity under these property names, and a
                // non-empty coverUrl decides the listen button's state.
                activity.courseDescription = data.coverUrl
                activity.instructions = data.title
                activity.updateListenButton(!data.coverUrl.isNullOrEmpty())

                // The ad request carries the settings provider's mode as the age, with a fixed
                // default when no provider is set, a fixed position key, and the story id as a
                // string, which is null without a story.
                val req = AdRequest.Builder()
                req.setAge(SettingsAccessor.provider?.getMode() ?: 8)
                req.position = "hd_coursedetails"
                req.audioId = story?.id?.toString()

                val ad = req.create()
                // The banner is bound to the activity lifecycle and given its callback before
                // onLoadAd starts the load.
                activity.findViewById<ADBannerView>(R.id.mCourseAD).apply {
                    bindLifecycle(activity)
                    attachListener(CourseAdCallback(activity))
                    onLoadAd(ad)
                }

                val tags = story?.tags
                // With no tags the list is hidden; a later emission that has tags makes it visible
                // again.
                if (tags.isNullOrEmpty()) {
                    activity.findViewById<RecyclerView>(R.id.mTagFlowLayout).visibility = View.GONE
                } else {
                    activity.findViewById<RecyclerView>(R.id.mTagFlowLayout).apply {
                        visibility = View.VISIBLE
                        // few tags wrap into rows, many tags scroll in one line
                        val tagManager = if (tags.size < 6) {
                            FlexboxLayoutManager(activity).apply {
                                flexDirection = FlexDirection.ROW
                                flexWrap = FlexWrap.WRAP
                                justifyContent = JustifyContent.CENTER
                            }
                        } else {
                            LinearLayoutManager(activity).apply {
                                orientation = RecyclerView.HORIZONTAL
                            }
                        }
                        layoutManager = tagManager
                        // Tags without a name are dropped from the adapter list; the !! leans on
                        // the non-empty check made above on the same story's tags.
                        adapter = CourseTagAdapter(data.story?.tags!!.mapNotNull { it.name })
                    }
                }
            }

            // ERROR and FAILED both go to the activity's shared failure display.
            ResourceStatus.ERROR, ResourceStatus.FAILED -> {
                StoryCourseDetailActivity.showCourseInfoFailed(activity)
            }
            else -> Unit
        }
    }
}
