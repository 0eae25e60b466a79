/*
 * Shows MoreActionDialog on a bare FragmentActivity and inspects its RecyclerViews. The action
 * rows follow the codes given, and a row click reports its code to the listener and closes the
 * sheet. A share body fills the share list, and dismissal reaches the listener's onDismissed.
 */
package com.seldatra.ilisten.content

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.ilisten.content.ui.dialog.MoreActionDialog
import com.seldatra.ilisten.service.IShareService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The more-actions sheet: report and block rows come from the dialog, others from the listener.
 */
@RunWith(RobolectricTestRunner::class)
class MoreActionDialogTest {

    @Before
    fun setUp() {
        // Activities bind the player's media browser service, which no test host has.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.media.browse.MediaBrowserService")
    }

    @Test
    fun rowsFollowActionsAndSelectionDismisses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val selected = ArrayList<Int>()
        // Three codes are passed but two rows appear. The row at position 1 is the one for 7.
        val dialog = MoreActionDialog(activity, null, intArrayOf(6, 99, 7), "comment", object : MoreActionDialog.ActionListener {
            override fun onActionSelected(type: Int) {
                selected.add(type)
            }
        })
        dialog.show()
        ShadowLooper.idleMainLooper()
        val list = dialog.dialog!!.findViewById<RecyclerView>(R.id.recycler_action)!!
        assertEquals(2, list.adapter!!.itemCount)
        // Measuring and laying out makes the RecyclerView create view holders. Without it,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(listOf(7), selected)
        assertFalse(dialog.isShowing())
    }

    @Test
    fun shareSheetWithoutActionsShowsTheShareTargets() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val body = IShareService.ShareBody(shareTitle = "Peppa", shareLinkUrl = "https://h5.example/s", shareFrom = "detail-more")
        // No action codes here, only a share body, and three share targets are listed.
        val dialog = MoreActionDialog(activity, body, intArrayOf(), "styDetail")
        dialog.show()
        ShadowLooper.idleMainLooper()
        val share = dialog.dialog!!.findViewById<RecyclerView>(R.id.recycler_share)!!
        assertTrue(share.isShown)
        assertEquals(3, share.adapter!!.itemCount)
    }

    @Test
    fun aSheetWithoutActionRowsReportsItsDismissal() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var dismissed = false
        // Only onDismissed is overridden, so the listener's other methods have default bodies.
        val dialog = MoreActionDialog(activity, null, intArrayOf(), "styDetail", object : MoreActionDialog.ActionListener {
            override fun onDismissed() {
                dismissed = true
            }
        })
        dialog.show()
        // Dismissed right after showing. The callback arrives once the main looper runs.
        dialog.dismiss()
        ShadowLooper.idleMainLooper()
        assertTrue(dismissed)
    }
}
