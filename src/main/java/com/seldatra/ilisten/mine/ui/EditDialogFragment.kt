/*
 * Shows a full-screen dialog for editing the user's nickname, birthday and gender. When the view
 * is created, the fields are filled from SettingsAccessor.provider and AccountInfo. Clicks go to
 * ButtonClickListener and checkbox changes go to GenderCheckedListener, each built with an index
 * and this fragment. If the host Context implements EditCallback, it becomes the listener on
 * attach.
 */
package com.seldatra.ilisten.mine.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.seldatra.ilisten.base.BaseDialogFragment
import com.seldatra.ilisten.mine.R
import app.base.utils.MaxLengthWatcher
import app.settings.SettingsAccessor
import app.account.AccountInfo
import android.app.DatePickerDialog
import kotlinx.android.synthetic.main.fragment_edit_userinfo_layout.*
import unnamed.ButtonClickListener
import unnamed.GenderCheckedListener

class EditDialogFragment : BaseDialogFragment() {

    var nickname: String? = null
    var birthday: String? = null
    var gender: String? = null

    var birthdayPicker: DatePickerDialog? = null
    var listener: EditCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host that implements EditCallback is kept; otherwise listener stays null, so any
        // code reporting a save has to handle a missing listener.
        if (context is EditCallback) {
            this.listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME together with the FullScreenDialog theme removes the dialog frame, and
        // onResume then stretches the window.
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_edit_userinfo_layout, container, false)
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.apply {
            attributes = attributes.apply {
                // -1 is MATCH_PARENT, so on each resume the dialog window fills the screen in both
                // directions.
                width = -1
                height = -1
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The empty listener makes the root view consume taps, so a tap outside the inputs does
        // nothing.
        view.setOnClickListener(EmptyClickListener)

        // The nickname field starts with the provider's sessionId.
        mNickTv.setText(SettingsAccessor.provider?.sessionId)
        mNickTv.text?.apply {
            // Moves the cursor to the end of the prefilled text.
            mNickTv.setSelection(length)
        }
        mNickTv.addTextChangedListener(MaxLengthWatcher(15, mNickTv))
        mBirthTv.setText(AccountInfo.birthDay)
        // The integer tells the shared listener which control fired: 0 is the birthday field, 1
        // the close button and 2 the update button.
        mBirthTv.setOnClickListener(ButtonClickListener(
            0, this
        ))
        mCloseBtn.setOnClickListener(ButtonClickListener(
            1, this
        ))
        mUpdateBtn.setOnClickListener(ButtonClickListener(
            2, this
        ))

        // A level of 1, or no provider at all, checks the boy box; any other value checks the girl
        // box. Both boxes are set before their listeners are attached, so this initial state does
        // not fire them.
        val gender: Int = SettingsAccessor.provider?.level ?: 1
        if (gender == 1) {
            mBoyBox.isChecked = true
            mGirlBox.isChecked = false
        } else {
            mBoyBox.isChecked = false
            mGirlBox.isChecked = true
        }
        // Index 0 marks the boy box and index 1 the girl box for GenderCheckedListener.
        mBoyBox.setOnCheckedChangeListener(
            GenderCheckedListener(
                0, this
            )
        )
        mGirlBox.setOnCheckedChangeListener(
            GenderCheckedListener(
                1, this
            )
        )
    }

    private fun hideKeyboard() {
        // Uses the nickname field's window token; when there is no activity the safe cast yields
        // null and nothing happens.
        val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.hideSoftInputFromWindow(mNickTv.windowToken, 0)
    }

    /**
     * The host implements this to receive the saved value and whether the save succeeded.
     */
    interface EditCallback {
        fun onSaved(value: String, success: Boolean)
    }

    /**
     * A stateless singleton, so every dialog shares the same no-op listener.
     */
    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
