package lib.base.app.update.dialog

import android.widget.CompoundButton
import app.common.util.PreferenceStore
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The "don't remind me today" box: checked, it records today as the day the prompt was shown
 * ("last_pushed_day"), which keeps the automatic check quiet until tomorrow; unchecked, it
 * clears the record.
 */
class UpdateAlertListener(private val dialog: UpdateDialog) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (dialog.manual) return
        val store = PreferenceStore.getDefault()
        if (isChecked) {
            store.putString("last_pushed_day", SimpleDateFormat("yyyy-MM-dd").format(Date()))
        } else {
            store.remove("last_pushed_day")
        }
    }
}
