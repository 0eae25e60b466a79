/*
 * Drives the voice search page without a recognizer: the test sets the view model's recognized
 * text and state directly, then checks what the page shows and what it returns. The phrase appears
 * in double quotes, and the voice button shows the immediate-search string formatted with 3.
 * Pressing that button finishes the page with RESULT_OK and the phrase in the voice_key_word
 * extra.
 */
package com.seldatra.ilisten.story.ui

import android.app.Activity
import android.widget.TextView
import app.AppInfo
import com.seldatra.ilisten.story.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The voice search page (/story/speech): a recognized phrase is shown and handed back to the search page. */
@RunWith(RobolectricTestRunner::class)
class SpeechActivityTest {

    @Before
    fun setUp() {
        AppInfo.init(RuntimeEnvironment.getApplication(), "ilisten", "hd", "aps_android")
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.media.browse.MediaBrowserService")
    }

    @Test
    fun aRecognizedPhraseIsShownAndReturned() {
        val controller = Robolectric.buildActivity(SpeechActivity::class.java).setup()
        val activity = controller.get()
        // Runs the tasks posted during setup, so the page has settled before the test sets its
        // view model.
        ShadowLooper.idleMainLooper()

        activity.mSpeechViewModel.recognizedText = "小兔子"
        activity.mSpeechViewModel.setState(1)
        // The shown phrase is the recognized text wrapped in double quotes.
        assertEquals("\"小兔子\"", activity.findViewById<TextView>(R.id.mSearchResultTv).text.toString())
        assertEquals(activity.getString(R.string.record_immediately_search, 3),
            activity.findViewById<TextView>(R.id.mSearchVoiceButton).text.toString())

        // The result code and intent are read from the shadow, since finishing under Robolectric
        // hands them to no caller.
        activity.findViewById<TextView>(R.id.mSearchVoiceButton).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("小兔子", shadowOf(activity).resultIntent.getStringExtra("voice_key_word"))
        // the countdown timer stops with the page
        controller.destroy()
    }
}
