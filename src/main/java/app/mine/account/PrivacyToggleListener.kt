/*
 * Stores the checkbox state under the accetp_privacy_login key of the default preference store on
 * each change; as an object, one instance serves every button.
 */
package app.mine.account

import android.widget.CompoundButton
import app.common.util.PreferenceStore

internal object PrivacyToggleListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        PreferenceStore.getDefault().putBoolean("accetp_privacy_login", isChecked)
    }
}
