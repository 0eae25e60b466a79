package com.seldatra.ilisten.base

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import app.common.ListenerDialog
import app.common.log.AppLog

open class BaseDialogFragment : DialogFragment() {
    /**
     * Subclasses override this so log lines carry their own name.
     */
    protected open val logTag = BaseDialogFragment::class.java.simpleName

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Every dialog is a ListenerDialog using this fragment's theme.
        return ListenerDialog(requireContext(), theme)
    }

    //清理资源
    open fun releaseResources() {

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        AppLog.debug(logTag, "onDismiss() called with: dialog = [$dialog]")
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        AppLog.debug(logTag, "onCancel() called with: dialog = [$dialog]")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the view is torn down. Subclasses put their cleanup in releaseResources, not
        // in onDestroyView.
        releaseResources()
    }
}
