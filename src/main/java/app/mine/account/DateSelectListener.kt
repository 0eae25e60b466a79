package app.mine.account

import android.widget.TextView
import com.bigkoo.pickerview.R
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.seldatra.ilisten.mine.ui.EditDialogFragment
import java.text.SimpleDateFormat
import java.util.Date

class DateSelectListener(private val fragment: EditDialogFragment) : OnTimeSelectChangeListener {

    override fun onTimeSelectChanged(date: Date?) {
        // Nothing happens without birthdayPicker. tvTitle comes from the picker library's R, not
        // the module's, and shows the scrolled date as yyyy-MM-dd.
        fragment.birthdayPicker?.let {
            val format1 = SimpleDateFormat("yyyy-MM-dd")
            val birthStr = format1.format(date)
            (it.findViewById(R.id.tvTitle) as TextView?)?.text = birthStr
        }
    }
}
