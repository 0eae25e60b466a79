/*
 * Opens the platform date picker on a given or current date and returns the chosen date in ISO
 * yyyy-MM-dd form.
 */
package com.seldatra.ilisten.mine.ui.view

import android.app.DatePickerDialog
import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Picks a birthday (not after today); [onPicked] gets it as yyyy-MM-dd. */
class BirthdayDialog(
    private val context: Context,
    private val onPicked: (String) -> Unit
) {
    /**
     * Locale.US keeps the digits ASCII whatever the device language, so parse and format agree.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    fun show(birthday: String?) {
        val calendar = Calendar.getInstance()
        // A null, empty or unparsable birthday leaves the picker on today's date.
        birthday?.takeIf { it.isNotEmpty() }?.let {
            runCatching { format.parse(it) }.getOrNull()?.let { date -> calendar.time = date }
        }
        val dialog = DatePickerDialog(
            context,
            { _, year, month, day ->
                val picked = Calendar.getInstance().apply { set(year, month, day) }
                // Calendar months are zero-based like the picker's, so the picked date passes
                // through unchanged; for example 2001, month 4, day 9 becomes "2001-05-09".
                onPicked(format.format(picked.time))
            },
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        )
        // Days after today are disabled in the picker.
        dialog.datePicker.maxDate = System.currentTimeMillis()
        dialog.show()
    }
}
