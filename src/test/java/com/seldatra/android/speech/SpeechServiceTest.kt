package com.seldatra.android.speech

import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.service.ISpeechService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The speech service is reached through its route; on a device without a speech recognition
 * service, starting speech reports the failed state (2) to the listener and nothing is heard.
 */
@RunWith(RobolectricTestRunner::class)
class SpeechServiceTest {

    @Before
    fun start() {
        app.AppInfo.init(RuntimeEnvironment.getApplication(), "ilisten", "hd", "aps_android")
    }

    @Test
    fun startingWithoutARecognitionServiceReportsFailure() {
        val service = ARouter.getInstance().build("/speech/service").navigation() as ISpeechService
        val states = mutableListOf<Int>()
        service.setSpeechListener { state, _ -> states.add(state) }

        service.startSpeech()

        assertEquals(listOf(2), states)
        assertFalse(service.isSpeaking())
    }
}
