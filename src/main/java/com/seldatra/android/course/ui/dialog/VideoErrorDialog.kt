/*
 * Shows a full-screen, transparent error overlay over the player with two actions. Closing
 * finishes the host activity, and refreshing forwards to a RefreshListener set by the caller. The
 * Back key is intercepted and also finishes the activity instead of only dismissing the dialog.
 * The window is styled in onCreate and setupWindow, and initView wires both clicks through
 * ErrorDialogClickListener, whose action code picks the behaviour.
 */
package com.seldatra.android.course.ui.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.seldatra.android.course.R
import com.seldatra.android.course.ui.dialog.base.BaseDialog

class VideoErrorDialog : BaseDialog() {

    /**
     * While this is null, tapping refresh does nothing.
     */
    private var refreshListener: RefreshListener? = null

    override fun getWidthRatio(): Float {
        return 1f
    }

    override fun getHeightRatio(): Float {
        return 1f
    }

    override fun getLayoutId(): Int {
        return R.layout.cos_dialog_video_error
    }

    fun setRefreshListener(refreshListener: RefreshListener?) {
        this.refreshListener = refreshListener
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
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val tvRefresh = view.findViewById<TextView>(R.id.tv_video_refresh)
        ivClose.setOnClickListener(ErrorDialogClickListener(0,this))
        tvRefresh.setOnClickListener(ErrorDialogClickListener(1,this))
        val dialog = dialog
        // Returning true consumes Back, so the host activity finishes instead of the dialog just
        // cancelling. Other keys return false and keep their default handling.
        dialog?.setOnKeyListener { _: DialogInterface?, keyCode: Int, _: KeyEvent? ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    activity?.finish()
                    true
                }
                else -> false
            }
        }
    }

    override fun onViewDestroyed() {

    }

    /**
     * Action 0 is the close icon and 1 is the refresh text, matching the codes passed in initView.
     */
    class ErrorDialogClickListener(private val action: Int, private val dialog: VideoErrorDialog):View.OnClickListener {
        override fun onClick(view: View) {
            when (action) {
                0 -> {
                    dialog.activity?.finish()
                }
                1 -> {
                    dialog.refreshListener?.onRefresh()
                }
                else -> throw  NullPointerException()
            }
        }
    }

    interface RefreshListener {

        fun onRefresh()

    }
}
