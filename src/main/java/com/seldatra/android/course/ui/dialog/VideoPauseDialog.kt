/*
 * Shows a small centred pause popup with the playing item's cover and subtitle and a purchase
 * button described by purchaseInfo. show displays it only when purchaseInfo has both non-empty
 * text and action, and otherwise does nothing. The popup is not cancelable, is not focusable and
 * doesn't dim, so key input goes to the window behind and the player stays visible.
 * PauseDialogClickListener handles the taps: close dismisses, and buy passes the action string to
 * the app service's showToast and reports an event.
 */
package com.seldatra.android.course.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.base.utils.ImageUrls
import app.course.play.VideoPlayerManager
import app.image.loader.ImageRequest
import app.player.config.PlayerButtons
import app.stat.event.EventReporter
import com.seldatra.android.course.R
import com.seldatra.android.course.repo.CourseRepo
import com.seldatra.android.course.ui.dialog.base.BaseDialog

class VideoPauseDialog : BaseDialog() {
    /**
     * Must be set before show, because both its text and its action are needed for the popup to
     * appear at all.
     */
    var purchaseInfo: PlayerButtons.ButtonItem? = null

    override fun getWidthRatio(): Float {
        return 0.31f
    }

    override fun getHeightRatio(): Float {
        return 0f
    }

    override fun getLayoutId(): Int {
        val context = context
        if (context != null) {
            // Sends the popup event each time the layout id is requested, and only when the
            // fragment already has a context.
            EventReporter(context, "vpg_ztpopup").send()
        }
        return R.layout.dialog_video_pause
    }

    override fun initView(view: View) {
        dialog?.window?.run {
            val lp = attributes
            // Assigning flags replaces every existing window flag with FLAG_NOT_FOCUSABLE alone,
            // and dimAmount 0 leaves the background undimmed.
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            lp.dimAmount = 0f
            attributes = lp
        }
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val ivContent = view.findViewById<ImageView>(R.id.iv_content)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvBuy = view.findViewById<TextView>(R.id.tv_buy)
        ivClose.setOnClickListener(PauseDialogClickListener(0, this))
        val playerManager = VideoPlayerManager
        val clip = playerManager.findPlayingItem()
        val cover = ImageUrls.getCoverUrl(clip?.cover, true)
        // The grey placeholder stays in ivContent until the cover image is loaded into it.
        ImageRequest.Builder(cover)
            .placeholder(R.drawable.bg_cover_def_gray)
            .into(ivContent)
        val clip1 = playerManager.findPlayingItem()
        tvTitle.text = clip1?.subtitle
        tvBuy.text = purchaseInfo?.text
        tvBuy.setOnClickListener(PauseDialogClickListener(1, this))
    }

    class PauseDialogClickListener(private val action: Int, private val dialog: VideoPauseDialog) :
        View.OnClickListener {
        override fun onClick(view: View) {
            when (action) {
                0 -> {
                    dialog.dismiss()
                }
                1 -> {
                    val activity = dialog.activity
                    if (activity != null) {
                        // A missing action is passed as an empty string, although show already
                        // requires a non-empty action.
                        CourseRepo.appService?.showToast(activity, dialog.purchaseInfo?.action ?: "", null)
                        EventReporter(activity, "vpg_ff3").send()
                    }
                }
                else -> {
                    throw NullPointerException()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.TransparentDialog)
    }

    override fun setupWindow() {
        dialog?.run {
            window?.run {
                setGravity(Gravity.CENTER)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // With cancelable set to false, Back and outside taps don't close the popup. The
                // close icon's dismiss is the exit wired here.
                this@VideoPauseDialog.setCancelable(false)
                hideSystemUi(decorView)
            }
        }
    }

    override fun onViewDestroyed() {

    }

    override fun show(manager: FragmentManager, tag: String?) {
        //是否可执行“购买按钮”事件
        val availableStatus = purchaseInfo?.text?.isNotEmpty() ?: false && purchaseInfo?.action?.isNotEmpty() ?: false
        if (availableStatus) {
            super.show(manager, tag)
        }
    }

    interface PurchaseListener {
        fun onPurchase()
    }
}
