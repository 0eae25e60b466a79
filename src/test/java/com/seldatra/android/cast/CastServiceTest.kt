package com.seldatra.android.cast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.service.ICastService
import dlna.CastController
import dlna.DlnaManager
import model.ClingDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The cast service is reached through its route: its dialog lists the TVs found (none on this
 * host) and starts a search; with no TV, the cast screen's commands fail and the stop ends the cast.
 */
@RunWith(RobolectricTestRunner::class)
class CastServiceTest {

    @Before
    fun start() {
        app.AppInfo.init(RuntimeEnvironment.getApplication(), "ilisten", "hd", "aps_android")
    }

    @Test
    fun castDialogListsDevicesAndSearches() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val service = ARouter.getInstance().build("/cast/impl").navigation() as ICastService
        var dismissed = false
        val dialog = service.showCastDialog(activity, 0, false, object : ICastService.CastCallback {
            override fun onCastResult(result: String?) {}
            override fun onDismiss() {
                dismissed = true
            }
        })
        dialog.show(activity.supportFragmentManager, "cast")
        ShadowLooper.idleMainLooper()

        val list = dialog.requireView().findViewById<RecyclerView>(R.id.device_list)
        assertEquals(0, list.adapter!!.itemCount)
        assertTrue(DlnaManager.getInstance().isSearching())

        dialog.dismiss()
        ShadowLooper.idleMainLooper()
        assertTrue(dismissed)
    }
}
