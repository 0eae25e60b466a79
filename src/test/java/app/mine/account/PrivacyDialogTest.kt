/*
 * Builds PrivacyDialog on a bare Robolectric Activity, with a listener that records each answer in
 * order. The tests then click the dialog's buttons, found through the dialog's window. The first
 * test checks that the dialog is showing and that its content holds both bracketed link titles. It
 * then checks that confirm closes it with one "confirm". The second test checks that cancel closes
 * it with one "cancel".
 */
package app.mine.account

import android.app.Activity
import android.widget.TextView
import com.seldatra.ilisten.mine.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The privacy and user-agreement dialog the start screen shows before anything else.
 */
@RunWith(RobolectricTestRunner::class)
class PrivacyDialogTest {

    /**
     * JUnit creates a new test instance for each test, so each test starts with an empty list.
     */
    private val answers = mutableListOf<String>()

    private fun open(): PrivacyDialog {
        // the host has no binder for the player's media browser: its bind is refused
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.media.browse.MediaBrowserService")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // setListener returns the dialog, which open returns. No show call is made, yet the tests
        // expect the dialog to be showing once built.
        return PrivacyDialog(activity).setListener(object : PrivacyDialog.PrivacyDialogListener {
            override fun onConfirm() {
                answers.add("confirm")
            }

            override fun onCancel() {
                answers.add("cancel")
            }
        })
    }

    @Test
    fun showsBothLinksAndAgreeClosesIt() {
        val privacy = open()
        assertTrue(privacy.dialog.isShowing)
        // The content view lives in the dialog's window, not in the activity, so it is looked up
        // there.
        val content = privacy.dialog.window!!.findViewById<TextView>(R.id.privacy_content).text.toString()
        assertTrue(content.contains("《User Agreement》") && content.contains("《Privacy Policy》"))

        privacy.dialog.window!!.findViewById<TextView>(R.id.privacy_confirm_btn).performClick()

        assertFalse(privacy.dialog.isShowing)
        // Exactly one confirm and no cancel are expected from the single click.
        assertEquals(listOf("confirm"), answers)
    }

    @Test
    fun disagreeClosesItWithCancel() {
        val privacy = open()
        privacy.dialog.window!!.findViewById<TextView>(R.id.privacy_cancel_btn).performClick()

        assertFalse(privacy.dialog.isShowing)
        // The cancel button must close the dialog and report only "cancel".
        assertEquals(listOf("cancel"), answers)
    }
}
