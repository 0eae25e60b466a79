/*
 * Checks PermissionHelper with a permission that is already granted. RECORD_AUDIO is registered
 * with two string resources as its texts, granted through the shadow application, and then
 * requested from an activity with request code 1111. The callback runs before requestPermission
 * returns, since the assertions follow right after it. It gets a PermissionRequest that is
 * granted, has the first registered text as its title and has type 1.
 */
package com.seldatra.android.common

import android.Manifest
import androidx.appcompat.app.AppCompatActivity
import app.AppInfo
import com.seldatra.android.common.util.permission.PermissionHelper
import com.seldatra.android.common.util.permission.PermissionRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows

/**
 * Permissions are asked with the explanations registered at start; one the user already granted
 * is answered at once, without asking.
 */
@RunWith(RobolectricTestRunner::class)
class PermissionHelperTest {

    @Before
    fun start() {
        AppInfo.init(RuntimeEnvironment.getApplication(), "ilisten", "hd", "aps_android")
    }

    @Test
    fun aGrantedPermissionIsAnsweredAtOnceWithItsRegisteredTexts() {
        PermissionHelper.register(Manifest.permission.RECORD_AUDIO, android.R.string.ok, android.R.string.cancel)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The permission is granted after the activity exists but before the request, so the
        // request finds it already held.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)

        var answered: PermissionRequest? = null
        PermissionHelper.requestPermission(activity, PermissionRequest(Manifest.permission.RECORD_AUDIO), 1111) {
            answered = it
        }

        assertTrue(answered!!.isGranted())
        assertEquals(activity.getString(android.R.string.ok), answered!!.title)
        assertEquals(1, answered!!.type)
    }
}
