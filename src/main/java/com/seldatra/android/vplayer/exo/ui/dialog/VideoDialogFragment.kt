/*
 * A dialog fragment that slides in from the right at full height, with show and dismiss that
 * tolerate state loss. show does nothing if the dialog is already showing. Otherwise it sets
 * DialogFragment's private mDismissed and mShownByMe fields by reflection, so the base class
 * counts it as shown, and then adds itself in its own transaction. onCreate picks the style,
 * onCreateView sets up the window and inflates the layout, and onStart sizes the window.
 */
package com.seldatra.android.vplayer.exo.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.seldatra.android.vplayer.exo.R

/**
 * 播放器页面弹窗
 */
class VideoDialogFragment : DialogFragment() {

    override fun dismiss() {
        // Dismisses only while the dialog is showing and the host activity exists and is not
        // finishing; in any other case the call is a no-op.
        if (dialog?.isShowing == true && activity != null && !activity!!.isFinishing) {
            dismissAllowingStateLoss()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (dialog?.isShowing != true) {
            // 通过反射给当前 DialogFragment 设置 mDismissed、mShownByMe 字段
            try {
                val dialogFragment: DialogFragment = this
                // If either field lookup fails, the exception is printed and the transaction below
                // still runs.
                val mDismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
                mDismissed.isAccessible = true
                mDismissed[dialogFragment] = false
                val mShownByMe = DialogFragment::class.java.getDeclaredField("mShownByMe")
                mShownByMe.isAccessible = true
                mShownByMe[dialogFragment] = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this, tag)
            // Committing this way avoids an exception when show is called after the host has saved
            // its state.
            ft.commitAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.let {
            it.setGravity(Gravity.RIGHT)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))// 一定要设置Background
            it.setWindowAnimations(R.style.AnimationRightFade)
        }
        return inflater.inflate(R.layout.idd_vply_dialog, container, true)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            // The width wraps the content and the height fills the screen.
            it.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dismiss()
    }

}
