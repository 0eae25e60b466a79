/*
 * Dialog fragment base that builds a ListenerDialog, applies the touch-cancel and fullscreen
 * choices, and routes lifecycle calls to simpler hooks. The framework's onCreateView and
 * onViewCreated forward to the shorter overloads, which subclasses override. onDestroyView calls
 * releaseResources for cleanup, and onDismiss runs the listener set by setOnDismissListener.
 */
package com.seldatra.ilisten.base

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import app.common.ListenerDialog
import app.common.log.AppLog

/**
 * [fullscreen] lets the dialog's window fill the screen; [touchCancel] closes it on a touch outside.
 * Subclasses may build their view in [onCreateView] (inflater, container) and set it up in
 * [onViewCreated] (view).
 */
open class BaseDialogFragment @JvmOverloads constructor(
    private val fullscreen: Boolean = false,
    private val touchCancel: Boolean = false
) : DialogFragment() {
    /**
     * Subclasses override this to tag their log lines; by default it is this base class's name.
     */
    protected open val logTag = BaseDialogFragment::class.java.simpleName

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return ListenerDialog(requireContext(), theme).apply {
            setCanceledOnTouchOutside(touchCancel)
        }
    }

    /**
     * Returns whatever the overload gives; null, its default, leaves the dialog without a fragment
     * view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        onCreateView(inflater, container)

    open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
    }

    open fun onViewCreated(view: View) {
    }

    /**
     * The size is set after super.onStart, where the dialog's window is shown; MATCH_PARENT on
     * both sides makes it fill the screen.
     */
    override fun onStart() {
        super.onStart()
        if (fullscreen) {
            dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    //清理资源
    open fun releaseResources() {

    }

    /**
     * Only one listener is kept; a new call replaces the old one.
     */
    private var dismissListener: (() -> Unit)? = null

    /** Called each time the dialog closes. */
    fun setOnDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    /**
     * A cancel also ends in a dismiss, so the listener runs for both, after the framework's own
     * handling.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
        AppLog.debug(logTag, "onDismiss() called with: dialog = [$dialog]")
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        AppLog.debug(logTag, "onCancel() called with: dialog = [$dialog]")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseResources()
    }
}
