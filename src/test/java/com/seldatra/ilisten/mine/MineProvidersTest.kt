/*
 * Builds the QR and setting providers directly and checks their rules. The QR test asks for a 120
 * pixel bitmap, which must come back 120 by 120, and expects null when the content is empty. The
 * settings test changes stored preferences and FeatureFlags in turn and reads the results after
 * each change.
 */
package com.seldatra.ilisten.mine

import app.common.util.PreferenceStore
import com.seldatra.ilisten.mine.service.QrServiceImpl
import com.seldatra.ilisten.mine.service.SettingServiceImpl
import config.FeatureFlags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The mine providers /minebiz/service/qr and /mine/service/setting.
 */
@RunWith(RobolectricTestRunner::class)
class MineProvidersTest {

    @Test
    fun qrBitmapHasTheAskedSizeAndNeedsContent() {
        val qr = QrServiceImpl()
        val bitmap = qr.createQrBitmap("https://www.example.com/pay?id=1", 120, "1", null, null)
        assertEquals(120, bitmap!!.width)
        assertEquals(120, bitmap.height)
        // Same arguments as above except the content, so the null comes from the empty string
        // alone.
        assertNull(qr.createQrBitmap("", 120, "1", null, null))
    }

    @Test
    fun settingsDefaultOnAndFocusHoldOnlyWhereSupported() {
        val settings = SettingServiceImpl()
        assertTrue(settings.isAutoPlay())
        // Storing false under this key turns auto play off. The test does not remove the value
        // afterwards.
        PreferenceStore.getInstance().putBoolean("setting_listen_buyvoice_status", false)
        assertFalse(settings.isAutoPlay())
        assertFalse(settings.isNotifyEnabled())

        // With the feature flag off, getSettingValue returns null whatever is stored.
        FeatureFlags.setFlag("support_audio_focus_always_hold", false)
        assertNull(settings.getSettingValue())
        FeatureFlags.setFlag("support_audio_focus_always_hold", true)
        // With the flag on and true stored, the value and isSettingOn both read true.
        PreferenceStore.getInstance().putBoolean("setting_audio_focus_always_hold_status", true)
        assertEquals(true, settings.getSettingValue())
        assertTrue(settings.isSettingOn())
        // Turns the flag off again for later tests in the process.
        FeatureFlags.setFlag("support_audio_focus_always_hold", false)
    }
}
