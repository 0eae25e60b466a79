/*
 * Takes a date confirmed in the picker library's time picker and stores its year in the fragment's
 * birthday field. It then writes year-month-day into the mBirthTv text view, so month and day
 * appear only in the displayed text.
 */
package app.mine.account

import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.ui.EditDialogFragment
import java.util.Calendar
import java.util.Date

class BirthDateSelectListener(private val fragment: EditDialogFragment) : OnTimeSelectListener {
    /**
     * 生日
     */
    override fun onTimeSelect(date: Date?, v: View?) {

        val calendar = Calendar.getInstance()
        calendar.time = date

        fragment.birthday = calendar.get(Calendar.YEAR).toString()
        // Calendar.MONTH counts from zero, so March gives 2 and then "3". Month and day are not
        // zero-padded, so the text reads like "1990-3-7".
        val month = (calendar.get(Calendar.MONTH) + 1).toString()
        val day = (calendar.get(Calendar.DAY_OF_MONTH)).toString()

        fragment.view?.findViewById<TextView>(R.id.mBirthTv)?.let {
            it.text = "${fragment.birthday}-${month}-${day}"
        }
    }
}
