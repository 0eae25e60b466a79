/*
 * Base for the app's DialogFragments: subclasses supply a layout, window setup, size ratios and
 * view wiring, and this class calls them in a fixed order. onCreateView runs setupWindow and then
 * inflates getLayoutId, onViewCreated passes the view to initView, and onResume sizes the window
 * from the ratios. show and dismiss act only according to whether the dialog is showing, and
 * onViewDestroyed gives subclasses a hook at teardown.
 */
package com.seldatra.android.course.ui.dialog.base

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.common.util.DensityUtil

abstract class BaseDialog : DialogFragment() {
    // 宽度比例: <=0 则为 WRAP_CONTENT，>= 1 MATCH_PARENT
    abstract fun getWidthRatio(): Float

    // 高度比例: <=0 则为 WRAP_CONTENT，>= 1 MATCH_PARENT，其余按屏幕宽度计算
    abstract fun getHeightRatio(): Float

    // 沉浸式
    var immersive = false

    // 布局
    abstract fun getLayoutId(): Int

    // 窗口设置
    abstract fun setupWindow()

    /**
     * Returns early when a dialog already exists and is showing, so repeated calls do not add the
     * fragment twice. With no dialog yet, the dialog is shown normally.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        dialog?.let {
            if (it.isShowing) {
                return
            }
        }
        super.show(manager, tag)
    }

    /**
     * Dismisses only a showing dialog. With no dialog, or a hidden one, the call does nothing, so
     * callers need no check of their own.
     */
    override fun dismiss() {
        dialog?.let {
            if (it.isShowing) {
                super.dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The window is set up before inflation, and getLayoutId() runs on every view creation.
        setupWindow()
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onResume() {
        super.onResume()
        // Each axis has three cases: a ratio of 0 or less gives WRAP_CONTENT, 1 or more gives
        // MATCH_PARENT, and a value in between is multiplied by the screen width in pixels, for
        // height as well. For example, 0.8 on a 1080 px wide screen gives 864 px. This runs on
        // every resume.
        dialog?.window?.setLayout(
            // 宽度
            if (getWidthRatio() <= 0) ViewGroup.LayoutParams.WRAP_CONTENT
            else if (getWidthRatio() >= 1) ViewGroup.LayoutParams.MATCH_PARENT
            else (DensityUtil.screenSize().x * getWidthRatio()).toInt(),
            // 高度
            if (getHeightRatio() <= 0) ViewGroup.LayoutParams.WRAP_CONTENT
            else if (getHeightRatio() >= 1) ViewGroup.LayoutParams.MATCH_PARENT
            else (DensityUtil.screenSize().x * getHeightRatio()).toInt()
        )
    }

    abstract fun initView(view: View)

    open fun onViewDestroyed() {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super.onDestroyView for every subclass, so a subclass that overrides this
        // hook does not have to remember the super call.
        onViewDestroyed()
    }

    /**
     * Below API 19 this does nothing. Otherwise content is laid out under the hidden status and
     * navigation bars, and sticky immersive mode brings the bars back only briefly after a swipe.
     */
    fun hideSystemUi(decorView: View) {
        if (Build.VERSION.SDK_INT >= 19) {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }
}
