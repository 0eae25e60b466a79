/*
 * Exercises the comic ticket list screen and its list adapter under Robolectric. The first test
 * launches the screen through the buy panel's result contract for a chapter that needs two
 * tickets. It idles the main looper and then checks the tabs, the bottom bar and the confirm
 * button. The second test binds one view holder twice and shows that rebinding fires no selection
 * callback.
 */
package com.seldatra.comic

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.common.util.PreferenceStore
import app.network.request.HttpRequest
import com.seldatra.comic.vo.TicketVo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The ticket list (/comic/ticket) as the buy panel starts it for a chapter (TicketResultContract).
 */
@RunWith(RobolectricTestRunner::class)
class ComicTicketListTest {

    @Before
    fun setUp() {
        // No server answers here.
        PreferenceStore.getDefault().prefs.edit().putString(HttpRequest.BASE_URL_SETTING, "http://localhost:1/").commit()
    }

    @Test
    fun aChapterShowsValidAndInvalidTicketsAndWaitsForTheNeededCount() {
        val app = RuntimeEnvironment.getApplication()
        // TicketInfo("ch1", 2) carries the chapter id and the ticket count it needs. The contract
        // turns it into the intent the activity is built with.
        val intent = ComicTicketListActivity.TicketResultContract().createIntent(
            app, com.seldatra.comic.vo.TicketInfo("ch1", 2)
        )
        val activity = Robolectric.buildActivity(ComicTicketListActivity::class.java, intent).setup().get()
        // Runs the work posted to the main thread so that the tabs and the bottom group are set up
        // before they are read.
        ShadowLooper.idleMainLooper()
        val tabs = activity.binding.tabTicket
        assertEquals(2, tabs.tabCount)
        assertEquals(app.getString(R.string.comic_ticket_valid), tabs.getTabAt(0)!!.text.toString())
        assertEquals(View.VISIBLE, activity.binding.bottomGroup.visibility)
        // Nothing is picked yet, so confirming is not possible.
        activity.binding.btnConfirm.performClick()
        ShadowLooper.idleMainLooper()
        // Both checks run after idling, so anything the click posted has already been processed.
        assertFalse(activity.binding.btnConfirm.isEnabled)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aRowReusedForAnotherTicketAsksNothingForTheTicketBefore() {
        val asked = mutableListOf<String>()
        // The callback records each call as "id checked". The list has to stay empty, so any call
        // at all fails the test.
        val adapter = ComicTicketListFragment.Adapter(true, "ch1") { item, checked, _ -> asked += "${item.id} $checked" }
        val row = adapter.onCreateViewHolder(FrameLayout(Robolectric.setupActivity(FragmentActivity::class.java)), 0)
                as ComicTicketListFragment.Adapter.VH
        row.bind2(TicketVo("t1", null, "One", null, null, null, null))
        // Binding t2, already checked, onto the row that just showed t1 must not call back for t1
        // or for t2.
        row.bind2(TicketVo("t2", null, "Two", null, null, null, null).apply { isChecked = true })
        assertEquals(emptyList<String>(), asked)
    }
}
