package com.seldatra.ilisten.order

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import host.RouteTables
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The peripheral products of a content (/order/frg/pp), as a content page adds the fragment with its obj_id and obj_type.
 */
@RunWith(RobolectricTestRunner::class)
class PeripheralProductTest {

    @Before
    fun setUp() {
        RouteTables.load(RuntimeEnvironment.getApplication())
    }

    @Test
    fun withoutTheContentNothingIsFetchedAndTheParamsAreReportedWrong() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PeripheralProductFragment().apply { arguments = Bundle().apply { putString("obj_type", "C") } }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(com.seldatra.ilisten.base.R.string.cmm_wrong_param), ShadowToast.getTextOfLatestToast())
    }
}
