/*
 * Every click reads and writes the host fragment's views by id. The birthday text view is shared:
 * the picker flow fills it and save reads it back. Saving writes birthday and gender to
 * AccountInfo and preferences before any network call. It then either finishes at once or launches
 * a coroutine in the fragment's lifecycle scope, which updates the nickname and reports back
 * through the fragment's listener.
 */
package unnamed

import android.app.DatePickerDialog
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.account.AccountInfo
import app.common.util.PreferenceStore
import app.mine.account.BirthDateSelectListener
import app.ui.toast.ToastUtils
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.repo.UserRepository
import com.seldatra.ilisten.mine.ui.EditDialogFragment
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The edit dialog's buttons, told apart by kind: 0 opens the birthday picker, 1 closes the dialog,
 * 2 keeps the child's birthday and gender on the device, sends a changed nickname to the server and
 * tells the host whether the account was saved.
 */
class ButtonClickListener(private val kind: Int, private val owner: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        // owner must be an EditDialogFragment; anything else throws ClassCastException on the
        // first click.
        val fragment = owner as EditDialogFragment
        when (kind) {
            0 -> pickBirthDay(fragment)
            1 -> fragment.dismiss()
            2 -> save(fragment)
        }
    }

    private fun pickBirthDay(fragment: EditDialogFragment) {
        val calendar = Calendar.getInstance()
        val shown = fragment.requireView().findViewById<TextView>(R.id.mBirthTv).text.toString()
        // The picker starts at the shown date when it parses as yyyy-MM-dd, and at today
        // otherwise.
        runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(shown) }.getOrNull()?.let { calendar.time = it }
        val onPicked = BirthDateSelectListener(fragment)
        val picker = DatePickerDialog(fragment.requireContext(), { view, year, month, day ->
            calendar.set(year, month, day)
            onPicked.onTimeSelect(calendar.time, view)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        fragment.birthdayPicker = picker
        picker.show()
    }

    private fun save(fragment: EditDialogFragment) {
        val view = fragment.requireView()
        val nickname = view.findViewById<EditText>(R.id.mNickTv).text.toString().trim()
        AccountInfo.updateBirthDay(view.findViewById<TextView>(R.id.mBirthTv).text.toString())
        // Gender is 1 when the boy box is checked and 2 otherwise, and the same value is stored
        // under baby_gender.
        AccountInfo.gender = if (view.findViewById<CompoundButton>(R.id.mBoyBox).isChecked) 1 else 2
        PreferenceStore.get("app_setting").putInt("baby_gender", AccountInfo.gender)
        val userId = AccountInfo.getUserId()
        // The server is called only for a logged-in user whose trimmed nickname is non-empty and
        // differs from AccountInfo.getSessionId().
        if (!AccountInfo.isLoggedIn() || nickname.isEmpty() || nickname == AccountInfo.getSessionId()) {
            // Nothing to send: the account was saved only if there is one.
            fragment.listener?.onSaved(userId, AccountInfo.isLoggedIn())
            fragment.dismiss()
            return
        }
        fragment.lifecycleScope.launch {
            val repo = UserRepository()
            val result = repo.updateNickName(userId, nickname)
            if (result.isSuccess) {
                repo.updateUser(userId, nickname, null, null, null, null, null, null)
            } else {
                ToastUtils.show(result.message)
            }
            fragment.listener?.onSaved(userId, result.isSuccess)
            // The reply may arrive after the dialog's state is saved, hence the dismiss that
            // tolerates state loss.
            fragment.dismissAllowingStateLoss()
        }
    }
}
