/*
 * Implements the main app's side of IAppService, registered under the route "/app/common", so the
 * framework layer can show UI without knowing the app's screens. Its methods show purchase dialog
 * fragments, dispatch a URL to a route handler or show a toast, build a confirm dialog, and keep a
 * single choice dialog. Each UI method first looks up the current activity from MainLifecycle and
 * returns silently if there is none. The dialog field is the only shared state: showChoiceDialog
 * creates and reuses it, its callbacks clear it, and logout and checkUpdate dismiss it before
 * showing a fragment.
 */
package app.common2

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.AppInfo
import app.story.ui.dialog.ActionClickListener
import app.story.ui.dialog.TreatDialog
import app.story.ui.dialog.TreatDialog.TreatDialogCallback
import app.ui.toast.ToastUtils
import app.widget.dialog.ConfirmDialogBuilder
import com.alibaba.android.arouter.facade.annotation.Route
import com.evmeria.android.ilisten.hd.R
import com.seldatra.android.course.ui.VideoBuyDialogFragment
import com.seldatra.ilisten.hd.MainLifecycle
import com.seldatra.ilisten.hd.dispatch.Dispatch
import com.seldatra.ilisten.hd.dispatch.DispatchFactory
import com.seldatra.ilisten.service.IAppService
import com.seldatra.ilisten.story.R as StoryR
import com.seldatra.ilisten.story.ui.BuyDialogFragment

/**
 * [IAppService] 的一个业务实现
 * 框架层通过 IAppService 调用 主项目 的服务
 */
@Route(path = "/app/common")
class CommonAppService : IAppService {

    /**
     * Holds the single TreatDialog built by showChoiceDialog; every one of its callbacks sets this
     * back to null.
     */
    private var dialog: TreatDialog? = null
    override fun logout() {
        val activity = MainLifecycle.currentActivity?.get()?:return
        dialog?.dismiss()
        // This cast lets the rest of the method use the activity as a FragmentActivity, so the
        // current activity must be one or the cast throws ClassCastException.
        activity as FragmentActivity
        // 过滤下已经在显示的弹窗
        val existing = activity.supportFragmentManager.findFragmentByTag("BuyDialogFragment")
        if (existing != null && existing.isAdded) return

        // activity 已处于非展示状态，不展示
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return

        val dialogFragment: VideoBuyDialogFragment = VideoBuyDialogFragment()
        // The attached Bundle is empty, so the fragment's arguments are non-null but carry no
        // values.
        val arguments = Bundle()
        dialogFragment.arguments=arguments
        dialogFragment.show(activity.supportFragmentManager, "BuyDialogFragment")
    }

    /**
     * Same checks and order as logout, but the fragment shown is BuyDialogFragment.
     */
    override fun checkUpdate() {
        val activity = MainLifecycle.currentActivity?.get()?:return
        dialog?.dismiss()
        activity as FragmentActivity

        // 过滤下已经在显示的弹窗
        val existing = activity.supportFragmentManager.findFragmentByTag("BuyDialogFragment")
        if (existing != null && existing.isAdded) return

        // activity 已处于非展示状态，不展示
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return

        val dialogFragment: BuyDialogFragment = BuyDialogFragment()
        val arguments = Bundle()
        dialogFragment.arguments=arguments
        dialogFragment.show(activity.supportFragmentManager, "BuyDialogFragment")
    }

    /**
     * Treats url as a route: if DispatchFactory returns a handler it runs against the given
     * activity, otherwise the route-mismatch string is shown as a toast.
     */
    override fun showToast(activity: Activity, url: String, viewContent: String?) {
        val dispatch: Dispatch? = DispatchFactory.create(url)
        if (dispatch != null) {
            dispatch.handle(activity)
        } else {
            ToastUtils.show( AppInfo.application.getString(R.string.alert_route_miss_match))
        }
    }

    private class DialogClickListener(
        title: String?,
        message: String?,
        negativeText: String?,
        positiveText: String?,
        private val positiveAction: Runnable?,
        private val negativeAction: Runnable?
    ) : DialogInterface.OnClickListener {

        /**
         * Any other button value runs no action; in every case the dialog is dismissed after the
         * action runs.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            when (which) {
                DialogInterface.BUTTON_NEGATIVE -> negativeAction?.run()
                DialogInterface.BUTTON_POSITIVE -> positiveAction?.run()
            }
            dialog.dismiss()
        }
    }

    override fun showConfirmDialog(
        title: String?,
        message: String?,
        positiveText: String?,
        positiveAction: Runnable?,
        negativeText: String?,
        negativeAction: Runnable?
    ) {
        val activity = MainLifecycle.currentActivity?.get()?:return
        val builder =ConfirmDialogBuilder(activity)
        // A null title leaves the builder's own title text in place.
        if (title != null) builder.titleText=SpannableString(title)
        builder.setMessage(message)
        builder.contentStyle=R.style.AppTheme_Dialog_Content
        builder.negativeText=negativeText
        builder.positiveText=positiveText
        builder.clickListener=
            DialogClickListener(title,
                message,
                negativeText,
                positiveText,
                positiveAction,
                negativeAction
        )
        // Both flags are false, so the dialog is meant to close through its buttons rather than by
        // being cancelled.
        builder.cancelable=false
        builder.canceledOnTouchOutside=false
        builder.show()
    }

    override fun showChoiceDialog(
        title: String,
        msg: String,
        full: Boolean,
        secondaryAction: Runnable?,
        primaryAction: Runnable?,
        closeAction: Runnable?
    ) {
        val currentActivity = MainLifecycle.currentActivity?.get()?:return
        // activity 已处于非展示状态，不展示
        val currentState = (currentActivity as FragmentActivity).lifecycle.currentState
        // Nothing is created or shown unless the current activity is at least RESUMED.
        if (currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            // While the field is set, a later call reuses the existing dialog, and that call's
            // title, msg and actions are not applied.
            if (dialog == null) {
                val treatDialog = TreatDialog(currentActivity, full)

                (treatDialog.window!!.findViewById<View>(StoryR.id.treat_title_tv) as TextView).text=title
                (treatDialog.window!!.findViewById<View>(StoryR.id.treat_btn) as TextView).apply {
                    text=msg
                    setOnClickListener(ActionClickListener(treatDialog, msg))
                }

                // Each callback clears the field, so the next showChoiceDialog call builds a fresh
                // dialog with its new arguments.
                treatDialog.callback = object :TreatDialogCallback{
                    override fun onDismiss() {
                        dialog = null
                    }

                    override fun onSecondaryAction() {
                        secondaryAction?.run()
                        dialog = null
                    }

                    override fun onPrimaryAction() {
                        primaryAction?.run()
                        dialog = null
                    }

                    override fun onClose() {
                        closeAction?.run()
                        dialog = null

                    }

                }
                dialog = treatDialog
            }

            // dismiss 过时，需重新显示
            if (dialog?.activity == currentActivity) {
                // The kept dialog is reshown only if it belongs to the current activity and is
                // hidden; a dialog built for another activity is left as is until one of its
                // callbacks clears it.
                if(  dialog?.dialog?.isShowing ==false) dialog?.dialog?.show()
            }
        }
    }

    /**
     * Does nothing, and the context argument is ignored.
     */
    override fun init(context: Context?) {
    }
}
