/*
 * Receives upgrade-check results for the settings screen and, when UpgradeStrategy says the update
 * should be shown, puts a drawable at the end of the new-version TextView.
 */
package app.mine.account

import android.widget.TextView
import androidx.core.content.ContextCompat
import app.upgrade.UpdateInfo
import app.upgrade.api.UpgradeStrategy
import app.upgrade.request.UpgradeCallback
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.ui.UserSettingActivity

internal class NewVersionListener(private val activity: UserSettingActivity) : UpgradeCallback {
    override fun onSuccess(versionInfo: UpdateInfo?): Boolean {
        // A null result, or one the strategy rejects, leaves the label untouched.
        if (versionInfo != null && UpgradeStrategy().shouldShow(versionInfo)) {
            val newVersionTagImg = activity.findViewById<TextView>(R.id.mNewVersionTagIv)
            val drawable = ContextCompat.getDrawable(activity, R.drawable.ic_red_cricle)
            // Only the right-hand slot is filled, and passing null for the other three clears any
            // start, top or bottom drawables the view had.
            newVersionTagImg.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        }
        // Returns true whether or not the tag was shown.
        return true
    }

    // No update info: the version tag stays as it is.
    override fun onFailure(code: Int, msg: String?): Boolean = false
}
