/*
 * Shows a full-screen, transparent gesture hint over the player. Two hand images animate with
 * translation_up_down, and a tap on the hint layout dismisses it. Styling happens first in
 * onCreate through FullScreenDialog. setupWindow then centres the window and clears its background
 * before initView binds the views.
 */
package com.seldatra.android.course.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.seldatra.android.course.R
import com.seldatra.android.course.ui.dialog.base.BaseDialog

class VideoHintDialog : BaseDialog() {
    override fun getWidthRatio(): Float {
        return 1f
    }

    override fun getHeightRatio(): Float {
        return  1f
    }

    override fun getLayoutId(): Int {
        return R.layout.cos_dialog_video_hint
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.FullScreenDialog)
    }

    override fun setupWindow() {
        dialog?.run {
            window?.run {
                setGravity(Gravity.CENTER)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                hideSystemUi(decorView)

            }
        }
    }


    override fun initView(view: View) {
        val hintLayout: ViewGroup = view.findViewById(R.id.layout_dialog_video_hint)
        val ivBrightness: ImageView = view.findViewById(R.id.iv_brightness_hand)
        val ivVolume: ImageView = view.findViewById(R.id.iv_volume_hand)
        // Tapping the hint layout is the only dismiss wired in this class.
        hintLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
               this@VideoHintDialog.dismiss()
            }
        })
        // Both images start the same Animation object at the same moment, so they move in step.
        // LinearInterpolator keeps the speed constant across each pass.
        val animation = AnimationUtils.loadAnimation(context, R.anim.translation_up_down)
        animation.interpolator = LinearInterpolator()
        ivBrightness.startAnimation(animation)
        ivVolume.startAnimation(animation)
    }

    override fun onViewDestroyed() {

    }
}
