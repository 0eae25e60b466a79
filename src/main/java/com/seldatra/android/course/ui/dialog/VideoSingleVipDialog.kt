/*
 * Shows a full-screen, centered prompt with a transparent background that offers a single purchase
 * or a membership, with an ad banner loaded for the video now playing. BaseDialog drives it:
 * onCreateView calls setupWindow and then getLayoutId, which also reports the show event, and
 * onViewCreated calls initView to wire the banner and the clicks. Purchase choices go out through
 * listener, and each click reports its own statistics event. Only the close image dismisses the
 * dialog here.
 */
package com.seldatra.android.course.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment
import app.settings.SettingsAccessor
import app.stat.event.EventReporter
import ad.request.AdRequest
import app.course.video.detail.dialog.SingleVipAdListener
import app.course.play.VideoPlayerManager
import com.seldatra.android.ad.view.ADBannerView
import com.seldatra.android.course.R
import com.seldatra.android.course.ui.dialog.base.BaseDialog
import com.seldatra.ilisten.base.widget.DrawableTextView

class VideoSingleVipDialog : BaseDialog() {

    /**
     * Receives the purchase choices; when it is null, the clicks still report their events but do
     * nothing else.
     */
    var listener: DialogListener? = null

    /**
     * BaseDialog.onCreateView calls this on every view creation, so the show event is reported
     * each time the view is built, rebuilds included, and only while the fragment has a context.
     */
    override fun getLayoutId(): Int {
        context?.run {
            EventReporter(this, "vpg_viptjpopup").send()
        }

        return R.layout.cos_dialog_single_vip
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to run in onCreate, before the dialog is created, or DialogFragment ignores the
        // full-screen style.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun setupWindow() {
        dialog?.window?.apply {
            setGravity(Gravity.CENTER)
            // 背景透明
            setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
            // Unlike BaseRightDialog, this hides the system bars whatever the immersive flag
            // holds.
            hideSystemUi(this.decorView)
        }
    }

    /**
     * Both ratios are 1, which BaseDialog.onResume turns into MATCH_PARENT for width and height.
     */
    override fun getWidthRatio() = 1f

    override fun getHeightRatio() = 1f

    override fun initView(view: View) {
        val closeImg = view.findViewById<ImageView>(R.id.mVipSingleBuyCloseImg)
        val adBanner = view.findViewById<ADBannerView>(R.id.mVipSingleBuyAd)
        val adBg = view.findViewById<View>(R.id.mContentBg)
        val defAdGroup = view.findViewById<Group>(R.id.grp_def_ad)
        //单点购买
        val singleBuy = view.findViewById<TextView>(R.id.mSingleBuy)
        val vipBuy = view.findViewById<DrawableTextView>(R.id.mVipBuy)
        // Age falls back to 8 when SettingsAccessor has no provider. The video id is read while
        // the view is built, so it names the media that is current at that moment.
        val adRequest = AdRequest.Builder().
            setAge(SettingsAccessor.provider?.mode ?: 8)
            .apply { position = "hd_videoplaypageguide" }
            .apply { videoId = VideoPlayerManager.getCurrentMediaId() }.build()
        // The banner is tied to this fragment's lifecycle and gets its listener before onLoadAd,
        // so load results reach that listener.
        adBanner.bindLifecycle(this)
        adBanner.attachListener(SingleVipAdListener(this, defAdGroup, adBanner))
        adBanner.onLoadAd(adRequest)
        // 关闭
        closeImg.setOnClickListener {
            dismiss()
            context?.run {
                EventReporter(this, "vpg_viptjpopupgb").send()
            }
        }
        // 便捷广告
        adBg.setOnClickListener {
            // A tap on the ad background counts as a membership choice, like vipBuy, but reports a
            // different event.
            listener?.onVipBuy()
            context?.run {
                EventReporter(this, "vpg_ad2").send()
            }
        }
        //单点购买
        singleBuy.setOnClickListener {
            listener?.onSingleBuy()
            context?.run {
                EventReporter(this, "vpg_viptjpopupdg").send()
            }
        }
        //会员购买
        vipBuy.setOnClickListener {
            listener?.onVipBuy()
            context?.run {
                EventReporter(this, "vpg_viptjpopupvip").send()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface DialogListener {

        fun onSingleBuy()

        fun onVipBuy()
    }
}
