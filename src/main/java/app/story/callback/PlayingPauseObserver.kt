/*
 * Shows or removes a pause popup on the playing screen. A true value builds a panel from the
 * loaded story and the story info's pause button, inflates the pause dialog layout into it and
 * adds it to the root layout. False or null removes overlays through clearOverlay. The panel's
 * views are kept in the shared TreatDialogViews instance, and its close icon and button both end
 * in clearOverlay.
 */
package app.story.callback

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.base.utils.ImageUrls
import app.image.loader.ImageRequest
import app.stat.event.EventReporter
import app.story.ui.panel.TreatDialogViews
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.repo.StoryRepo
import com.seldatra.ilisten.story.ui.PlayingActivity

class PlayingPauseObserver(private val activity: PlayingActivity) : Observer<Boolean?> {

    override fun onChanged(it: Boolean?) {
        if (it == true) {
            var showTreat = false
            // The popup needs every link of this chain: story data with a story, and story info
            // with a pauseWindowBtn; if any of them is null, nothing is built.
            activity.playVm.storyData.value?.data?.also { storyPageState ->
                storyPageState.story?.also { story ->
                    activity.playVm.storyInfoData.value?.data?.also { buttons ->
                        buttons.pauseWindowBtn?.also { btn ->
                            //展示
                            val views = TreatDialogViews.instance ?: TreatDialogViews().also { TreatDialogViews.instance = it }
                            val root: ConstraintLayout = activity.findViewById(R.id.sty_root)
                            // The close icon and the button both run this, so each way of
                            // dismissing the popup goes through clearOverlay.
                            val close: () -> Unit = {
                                activity.clearOverlay()
                            }
                            // A new container replaces the one held in views on every true value.
                            // Width 0 lets its horizontal size come from the left and right
                            // constraints to left_bg, and it sits vertically between the title and
                            // the link layout.
                            views.container = ConstraintLayout(activity).apply {
                                id = 100
                                layoutParams = ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                                background = resources.getDrawable(R.drawable.story_shape_bg_w_20)
                                (layoutParams as ConstraintLayout.LayoutParams).also {
                                    it.topToBottom = R.id.sty_title
                                    it.bottomToTop = R.id.sty_link_layout
                                    it.rightToRight = R.id.left_bg
                                    it.leftToLeft = R.id.left_bg
                                    it.matchConstraintPercentWidth = 0.3f
                                }
                                // An empty listener makes the panel clickable, so taps on it are
                                // consumed rather than reaching the views beneath.
                                setOnClickListener {

                                }
                            }
                            LayoutInflater.from(activity).inflate(R.layout.dialog_audio_pause, views.container, true).also { view ->
                                views.topImage = view.findViewById(R.id.iv_close)
                                views.bottomImage = view.findViewById(R.id.iv_content)
                                views.titleView = view.findViewById(R.id.tv_title)
                                views.closeButton = view.findViewById(R.id.tv_buy)
                                views.topImage?.setOnClickListener { close() }
                                // Without a story name and button text the panel is filled no
                                // further and never added to root, because showTreat stays false.
                                val ok = !story.name.isNullOrEmpty() && !btn.text.isNullOrEmpty()
                                if (ok) {
                                    //图片
                                    val cover: String = ImageUrls.getSizedUrl(story.cover, 5)
                                    ImageRequest.Builder(cover)
                                        .placeholder(R.drawable.bg_cover_def_gray)
                                        .into(views.bottomImage)
                                    views.titleView?.text = story.name
                                    views.closeButton?.also { b ->
                                        b.text = btn.text
                                        // A non-null action is passed to the app service's toast
                                        // before the popup closes.
                                        b.setOnClickListener {
                                            //按钮点击
                                            btn.action?.also { link ->
                                                StoryRepo.appService?.showToast(activity, link, null)
                                            }
                                            close()
                                        }
                                    }
                                    showTreat = true
                                }
                            }
                            // The event is reported only when the panel was actually added.
                            if (showTreat) {
                                root.addView(views.container)
                                //上报
                                EventReporter(activity, "apg_ztpopup").send()
                            }
                        }
                    }
                }
            }
        } else {
            activity.clearOverlay()
        }

    }
}
