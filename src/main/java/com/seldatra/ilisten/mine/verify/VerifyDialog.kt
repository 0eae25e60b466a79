/*
 * Shows a non-cancelable dialog that either explains a usage limit or asks the user to type the
 * number that matches a displayed numeral. show() first asks UsageLimitUtils; if use is not
 * allowed it only shows a toast and calls onBlocked, and no dialog is built. Otherwise it binds
 * the inflated view, and refreshState picks between the hint panel (group1) and the question panel
 * (group2). Clicks then move between the two panels, and VerifyManager decides how many answer
 * attempts remain. Outcomes reach the caller through Callback, and the dialog closes on the host
 * activity's ON_DESTROY or through destroy().
 */
package com.seldatra.ilisten.mine.verify

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.android.common.utils.ViewUtils
import com.seldatra.ilisten.base.utils.UsageLimitUtils
import com.seldatra.ilisten.mine.biz.R
import config.FeatureFlags
import app.stat.event.EventBuilder
import java.util.Random

class VerifyDialog(
    private val context: Context,
    private val callback: Callback
) : View.OnClickListener, LifecycleEventObserver {
    /**
     * onDismiss is fired by both the dismiss and cancel listeners, while onCancel comes only from
     * the back button, just before dismiss.
     */
    interface Callback {
        fun onShown()
        fun onDismiss()
        fun onBlocked()
        fun onCancel()
        /**
         * @param success 是否校验成功
         */
        fun onVerified(success: Boolean)

        /**
         * 答题错误时回调
         */
        fun onWrongAnswer()
    }

    /**
     * Inflated once without a parent and reused by every show() call.
     */
    private var view: View =
        LayoutInflater.from(context).inflate(R.layout.cos_dialog_parents_validation, null)
    private var hintView: TextView? = null
    private var backButton: TextView? = null
    private var nextStudyButton: TextView? = null

    private var group1: ViewGroup? = null
    private var group2: ViewGroup? = null

    private var questionText: TextView? = null
    private var numberInput: EditText? = null
    private var updateTextButton: TextView? = null
    private var exitButton: TextView? = null
    private var confirmButton: TextView? = null

    private var dialog: Dialog? = null

    /**
     * Stays -1 until refreshQuestion runs; after that it holds the shown index plus one, so it is
     * always in 1..9.
     */
    private var expectedAnswer: Int = -1
    /**
     * Index i is displayed and i+1 is expected, e.g. index 2 ("叁") expects 3.
     */
    private var numerals = arrayListOf("壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖")

    fun bindViews(view: View) {
        group1 = view.findViewById(R.id.grp_1)
        hintView = view.findViewById(R.id.hintTv)
        backButton = view.findViewById(R.id.backMain)
        nextStudyButton = view.findViewById(R.id.nextStudy)
        backButton?.setText(R.string.mine_my_know)
        backButton?.setOnClickListener(this)
        nextStudyButton?.setOnClickListener(this)

        group2 = view.findViewById(R.id.grp_2)
        questionText = view.findViewById(R.id.text_view)
        numberInput = view.findViewById(R.id.number_view)
        updateTextButton = view.findViewById(R.id.update_text_button)
        exitButton = view.findViewById(R.id.exit)
        confirmButton = view.findViewById(R.id.confirm)
        updateTextButton?.setOnClickListener(this)
        exitButton?.setOnClickListener(this)
        confirmButton?.setOnClickListener(this)

        // Every bind starts on one of the hint panels, never directly on the question.
        refreshState()
    }

    private fun showSleepHint() {
        showMessage("timeinterval")
        hintView?.text = context.getString(R.string.mine_verify_sleep)
        nextStudyButton?.visibility = View.GONE
        group1?.visibility = View.VISIBLE
        group2?.visibility = View.GONE
    }

    private fun showTimeoutHint() {
        showMessage("timelimit")
        hintView?.text = context.getString(
            R.string.mine_verify_timeout, formatDuration(VerifyManager.timeoutDuration())
        )
        nextStudyButton?.visibility = View.VISIBLE
        group1?.visibility = View.VISIBLE
        group2?.visibility = View.GONE
    }

    private fun showVerification() {
        showMessage("verification")
        refreshQuestion()
        group1?.visibility = View.GONE
        group2?.visibility = View.VISIBLE
    }

    /**
     * If VerifyManager.isSleeping() is false, the sleep hint is shown without the next-study
     * button; if true, the timeout hint is shown with that button, which is the only way into the
     * question panel.
     */
    private fun refreshState() {
        val sleeping = VerifyManager.isSleeping()
        if (!sleeping) {
            showSleepHint()
        } else {
            showTimeoutHint()
        }
    }

    private fun refreshQuestion() {
        // Picks an index in 0..8 and may repeat, so changing the question can show the same
        // numeral again. Clearing the input keeps an old entry from being submitted against the
        // new question.
        val index = Random().nextInt(numerals.size)
        questionText?.text = numerals[index]
        numberInput?.setText("")
        expectedAnswer = index + 1
    }

    /**
     * 已达上限时提示，否则进入答题校验。
     */
    private fun onNextStudyClick() {
        // With no attempts left, the user only gets a toast with the ceiling duration and stays on
        // the hint panel.
        if (!VerifyManager.canAttempt()) {
            ToastUtil.show(
                context,
                context.getString(
                    R.string.mine_verify_ceiling,
                    formatDuration(VerifyManager.getCeilingDuration())
                )
            )
        } else {
            showVerification()
        }
    }

    /**
     * Integer division drops the milliseconds. Under 60 s the result is seconds; otherwise it is
     * minutes rounded half up, e.g. 90000 ms → 90 s → 1.5+0.5 → " 2 分钟", and 29999 ms → " 29 秒钟".
     */
    private fun formatDuration(millis: Int): String {
        val seconds = millis / 1000
        if (seconds < 60) {
            return " ${seconds} 秒钟"
        }
        return " ${(seconds / 60.0 + 0.5).toInt()} 分钟"
    }

    fun show() {
        // The usage check runs before any view binding, so a blocked call leaves dialog unchanged.
        val allow = UsageLimitUtils.isAllowed(context)
        if (!allow) {
            ToastUtil.show(context, getTimeoutMessage())
            callback.onBlocked()
            return
        }

        (view.parent as? ViewGroup)?.removeView(view)
        bindViews(view)
        // With setCancelable(false), back and outside touches do nothing; the dialog closes only
        // through its buttons, a correct answer, or lifecycle teardown.
        dialog = AlertDialog.Builder(context)
            .setView(view)
            .setCancelable(false)
            .setOnDismissListener { handleDismiss() }
            .setOnCancelListener { handleCancel() }
            .create()
        dialog?.let {
            ViewUtils.showDialog(it, FeatureFlags.isImmersive())
        }
        (context as? ComponentActivity)?.lifecycle?.addObserver(this)
        callback.onShown()
    }

    private fun handleDismiss() {
        // Restores immersive mode after the dialog window goes away.
        if (FeatureFlags.isImmersive()) {
            (context as? Activity)?.let { ViewUtils.applyImmersive(it) }
        }
        callback.onDismiss()
    }

    private fun handleCancel() {
        callback.onDismiss()
    }

    /**
     * Follows the same isSleeping branch as refreshState, but returns the text for a toast.
     */
    private fun getTimeoutMessage(): String {
        val sleeping = VerifyManager.isSleeping()
        if (!sleeping) {
            return context.getString(R.string.mine_verify_sleep)
        }
        return context.getString(
            R.string.mine_verify_timeout, formatDuration(VerifyManager.timeoutDuration())
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // 返回
            R.id.backMain -> {
                cancel()
            }
            // 进入答题校验
            R.id.nextStudy -> {
                onNextStudyClick()
            }
            // 更换问题
            R.id.update_text_button -> {
                refreshQuestion()
            }
            // 返回提示页
            R.id.exit -> {
                refreshState()
            }
            // 提交答案
            R.id.confirm -> {
                submitAnswer()
            }
        }
    }

    private fun cancel() {
        callback.onCancel()
        dialog?.dismiss()
    }

    private fun submitAnswer() {
        val input = numberInput?.text.toString()
        if (input.isEmpty()) {
            ToastUtil.show(context, "请输入答案")
            return
        }
        // Non-numeric text gives null, which counts as a wrong answer.
        val answer = numberInput?.text.toString().toIntOrNull()

        if (answer == null || answer != expectedAnswer) {
            callback.onWrongAnswer()
            // When attempts are used up, the dialog returns to the hint panel and reports failure
            // but stays open.
            if (!VerifyManager.canAttempt()) {
                refreshState()
                ToastUtil.show(
                    context,
                    context.getString(
                        R.string.mine_verify_ceiling,
                        formatDuration(VerifyManager.getCeilingDuration())
                    )
                )
                callback.onVerified(false)
            } else {
                // With attempts left, a new question replaces the missed one so the same numeral
                // cannot simply be retried.
                refreshQuestion()
                val left = VerifyManager.remainingAttempts()
                ToastUtil.show(context, context.getString(R.string.mine_verify_count, left))
            }
        } else {
            // onVerified(true) is called before dismiss(), so it reaches the callback ahead of the
            // onDismiss that the dismiss listener triggers.
            callback.onVerified(true)
            dialog?.dismiss()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // 跟随Activity销毁
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Closes the dialog together with its activity and drops the reference; the observer
            // itself is not removed here.
            dialog?.dismiss()
            dialog = null
        }
    }

    fun destroy() {
        (context as? ComponentActivity)?.lifecycle?.removeObserver(this)
        // Only dismisses a dialog that is showing; a null or already-closed dialog just has its
        // reference cleared.
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
        }
        dialog = null
    }

    fun showMessage(content: String?) {
        // A null content is sent as an empty event name.
        EventBuilder(context, content ?: "").send()
    }
}
