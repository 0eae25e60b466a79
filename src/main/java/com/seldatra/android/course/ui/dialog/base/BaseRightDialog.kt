/*
 * Base for dialogs that fade in at the right edge, with full-screen style, full height, a
 * transparent background and a right-side window animation. Each subclass picks the width through
 * getWidthRatio.
 */
package com.seldatra.android.course.ui.dialog.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import androidx.fragment.app.DialogFragment
import com.seldatra.android.course.R

abstract class BaseRightDialog : BaseDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun getHeightRatio() = 1f

    override fun setupWindow() {
        dialog?.window?.apply {
            setGravity(Gravity.RIGHT)
            // 背景透明
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // System bars are hidden only if the owner set immersive before the view was created.
            if (immersive) {
                hideSystemUi(this.decorView)
            }
            setWindowAnimations(R.style.AnimationRightFade)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
