/*
 * Turns repository update results into status-coded LiveData, decides whether an offered version
 * is newer than the installed one, and builds and shows the update dialog. checkUpdate runs in a
 * fixed order: the version check, a once-per-day gate for automatic checks, analytics, copying the
 * offer into the local model, wiring the dialog's views and listeners, then showing it.
 */
package com.seldatra.android.update.service

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.seldatra.android.AppContext
import app.common.util.PreferenceStore
import app.ui.toast.ToastUtils
import app.repository.Resource
import lib.base.app.update.UpdateDialogClickListener
import lib.base.app.update.UpdateDialogContext
import lib.base.app.update.dialog.UpdateAlertListener
import lib.base.app.update.dialog.UpdateDialog
import app.analytics.Analytics
import app.upgrade.UpdateInfo
import lib.mapper.data.convert.DataMapper
import lib.ext.text.version.appendPatch
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.update.R
import com.seldatra.android.update.repo.UpdateRepo
import com.seldatra.ilisten.service.IUpdateService
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date

@Route(path = "/update/updateService")
class UpdateServiceImpl : IUpdateService {
    override fun init(context: Context) {
    }

    override fun getUpdateState(): LiveData<Pair<Int, UpdateInfo?>> {
        // Each Resource maps to 100 on SUCCESS, 101 on FAILED and 102 on any other status, with
        // data converted by DataMapper or left null.
        return Transformations.map(UpdateRepo.getUpdateInfo()) { resource ->
            val info = resource.data as com.seldatra.android.update.model.UpdateInfo?
            when (resource.status) {
                Resource.ResourceStatus.SUCCESS ->
                    Pair(
                            100, info?.let { DataMapper.toUpdateInfo(info) }
                    )
                Resource.ResourceStatus.FAILED ->
                    Pair(
                            101, info?.let { DataMapper.toUpdateInfo(info) }
                    )
                else ->
                    Pair(
                            102, info?.let { DataMapper.toUpdateInfo(info) }
                    )
            }
        }
    }

    override fun checkUpdate(activity: FragmentActivity, updateInfo: UpdateInfo, manual: Boolean) {
        // 不是新版本时直接返回
        val currentVersion = AppContext.getVersionName()
        val toVersion = updateInfo.versionName
        // When the offer is not newer, a manual check shows the up-to-date toast and an automatic
        // one returns silently; neither records analytics or builds a dialog.
        if (!isNewerVersion(currentVersion, toVersion)) {
            if (manual) {
                ToastUtils.show(AppContext.getContext().getString(R.string.update_newest_tips))
            }
            return
        }

        // 自动升级：同一天内只提示一次
        if (!manual) {
            // Automatic checks stop when the stored day string equals today's date in this format;
            // manual checks skip this gate.
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val today = sdf.format(Date())
            val lastPushedDay = PreferenceStore.getDefault().getString("last_pushed_day", "")
            if (lastPushedDay == today) return
        }

        // Recorded for both manual and automatic checks, before the dialog is built.
        Analytics.onUpdateDialogShow()

        val context = UpdateDialogContext(activity)

        val updateInfoLocal = com.seldatra.android.update.model.UpdateInfo()
        updateInfoLocal.version = updateInfo.versionName
        updateInfoLocal.size = updateInfo.apkSize
        updateInfoLocal.forceUpdate = updateInfo.forceUpdate
        updateInfoLocal.newFeature = updateInfo.content
        updateInfoLocal.downloadUrl = updateInfo.url

        val dialog = UpdateDialog(context.context)
        dialog.forceUpdate = updateInfoLocal.forceUpdate
        dialog.manual = manual
        val window = dialog.window
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null and fail on the !! dereferences.
        window!!.setContentView(R.layout.dialog_update_layout)
        dialog.updateButton = window.findViewById(R.id.mUpdateBtn)
        dialog.updateButton!!.setOnClickListener(DialogButtonListener(0, dialog))
        dialog.closeButton = window.findViewById(R.id.mCloseBtn)
        dialog.closeButton!!.setOnClickListener(DialogButtonListener(1, dialog))
        dialog.alertCheckBox = window.findViewById(R.id.mAlertBox)
        dialog.alertCheckBox!!.setOnCheckedChangeListener(UpdateAlertListener(dialog))

        // The manual block below overrides the checkbox: forced plus automatic hides close but
        // shows the checkbox, while optional plus manual shows close and hides it.
        if (dialog.forceUpdate) {
            dialog.closeButton?.visibility = View.GONE
        } else {
            dialog.closeButton?.visibility = View.VISIBLE
            dialog.alertCheckBox?.visibility = View.VISIBLE
        }
        if (dialog.manual) {
            dialog.alertCheckBox?.visibility = View.GONE
        } else {
            dialog.alertCheckBox?.visibility = View.VISIBLE
        }

        var newfeature = updateInfoLocal.newFeature
        // Only null content falls back to the default text.
        if (newfeature == null) {
            newfeature = context.context.getString(R.string.update_default_content)
        }
        (window.findViewById<View>(R.id.mUpdateContentTv) as TextView).text = newfeature

        dialog.clickListener = UpdateDialogClickListener(context, updateInfoLocal)

        // Shown only when the dialog has an alertDialog that is not already showing, so repeated
        // checks do not open it twice.
        dialog.alertDialog?.run {
            if (!isShowing) {
                show()
            }
        }
    }

    override fun cancelUpdate() {
        UpdateRepo.refresh()
    }

    /**
     * 判断 s2 是否比当前版本 s1 更新；当前版本未知时视为有新版本
     */
    override fun isNewerVersion(s1: String?, s2: String?): Boolean {
        if (s1 == null) return true
        // Returns false when s2 is null, has no dot, or has more than three dots; for example
        // "1.2.3.4.5" loses four characters when its dots are removed.
        if (s2?.contains(".") != true || s2.replace(".", "").length < s2.length - 3) return false

        // 每段只取开头的数字: "9-beta" 为 9, 没有数字为 0
        var currentVersion = s1.split(".").joinToString(".") { it.takeWhile(Char::isDigit).ifEmpty { "0" } }
        var toVersion = s2.split(".").joinToString(".") { it.takeWhile(Char::isDigit).ifEmpty { "0" } }
        // A version with one dot (or, for s1, none) goes through appendPatch; the steps below need
        // at least two dots.
        if (currentVersion.indexOf(".") == currentVersion.lastIndexOf(".")) currentVersion = currentVersion.appendPatch("")
        if (toVersion.indexOf(".") == toVersion.lastIndexOf(".")) toVersion = toVersion.appendPatch("")

        // Index of the second dot: the text before it is major.minor, the text after it the
        // remaining segments.
        val endIdx1 = currentVersion.indexOf(".", currentVersion.indexOf(".") + 1)
        val endIdx2 = toVersion.indexOf(".", toVersion.indexOf(".") + 1)
        val currentVersionBigg = currentVersion.substring(0, endIdx1)
        val toVersionBigg = toVersion.substring(0, endIdx2)

        val currentVersionSmall = currentVersion.substring(endIdx1 + 1, currentVersion.length)
        val toVersionSmall = toVersion.substring(endIdx2 + 1, toVersion.length)

        // Majors are compared first: a smaller current major skips every check and returns true,
        // e.g. 1.9.9 to 2.0.0.
        val currentVersionSmallOne = currentVersionBigg.split(".").dropLastWhile { it.isEmpty() }.toTypedArray()[0].toInt()
        val toVersionSmallTwo = toVersionBigg.split(".").dropLastWhile { it.isEmpty() }.toTypedArray()[0].toInt()
        if (currentVersionSmallOne >= toVersionSmallTwo) {
            val currentVersionSmallTwo = currentVersionBigg.split(".").dropLastWhile { it.isEmpty() }.toTypedArray()[1].toInt()
            val toVersionSmallTwoTwo = toVersionBigg.split(".").dropLastWhile { it.isEmpty() }.toTypedArray()[1].toInt()
            // Equal majors with a smaller current minor return true (1.9.9 to 1.10.0); a larger
            // current major or minor returns false, leaving only equal major.minor for the tail
            // check.
            if (currentVersionSmallOne != toVersionSmallTwo || currentVersionSmallTwo >= toVersionSmallTwoTwo) {
                if (currentVersionSmallOne != toVersionSmallTwo || currentVersionSmallTwo != toVersionSmallTwoTwo) return false
                if (toVersionSmall.split(".").dropLastWhile { it.isEmpty() }.toTypedArray().size <=
                        currentVersionSmall.split(".").dropLastWhile { it.isEmpty() }.toTypedArray().size) {
                    if (toVersionSmall.split(".").dropLastWhile { it.isEmpty() }.toTypedArray().size <
                            currentVersionSmall.split(".").dropLastWhile { it.isEmpty() }.toTypedArray().size ||
                            BigDecimal(toVersionSmall).compareTo(BigDecimal(currentVersionSmall)) <= 0) {
                        return false
                    }
                }
            }
        }
        return true
    }
}
