/*
 * Covers ActionActivity and the models behind its questions. The activity is built directly from
 * an intent carrying an ActionParam under "obj". With no server answering, it must finish once the
 * questions fail to load, and finish during setup when the extra is missing. The other tests check
 * ActionDetail's flattened item list, ResourceTypes.parseType, ActionVM's empty submit and
 * TimeFavoriteServiceImpl's tab names.
 */
package com.seldatra.ilisten.time

import android.content.Intent
import android.os.SystemClock
import app.common.util.PreferenceStore
import app.network.request.HttpRequest
import com.seldatra.ilisten.time.ui.ActionActivity
import com.seldatra.ilisten.time.service.TimeFavoriteServiceImpl
import com.seldatra.ilisten.time.vm.ActionVM
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import model.ActionDetail
import model.ActionGroup
import model.ActionOption
import model.ActionParam
import model.ActionTitle
import model.ResourceTypes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
 * The record-action screen, opened as the detail page opens it (an intent with the ActionParam
 * under "obj"), and the rules of its questions.
 */
@RunWith(RobolectricTestRunner::class)
class TimeActionTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
        // No server answers here.
        PreferenceStore.getDefault().prefs.edit().putString(HttpRequest.BASE_URL_SETTING, "http://localhost:1/").commit()
    }

    @Test
    fun screenTakesItsObjectAndClosesWhenTheQuestionsCannotBeLoaded() {
        val app = RuntimeEnvironment.getApplication()
        // The ActionParam goes in as the intent extra, and the activity reads it back as
        // actionParam.
        val intent = Intent(app, ActionActivity::class.java).putExtra("obj", ActionParam("t7-obj", ResourceTypes.BOOK))
        val activity = Robolectric.buildActivity(ActionActivity::class.java, intent).setup().get()
        assertEquals("t7-obj", activity.actionParam?.objId)
        val end = SystemClock.uptimeMillis() + 10_000
        while (!activity.isFinishing && SystemClock.uptimeMillis() < end) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutAnObjectTheScreenClosesAtOnce() {
        val app = RuntimeEnvironment.getApplication()
        // With no "obj" extra, actionParam stays null and the activity is already finishing when
        // setup returns.
        val activity = Robolectric.buildActivity(ActionActivity::class.java, Intent(app, ActionActivity::class.java)).setup().get()
        assertNull(activity.actionParam)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun questionsListEachTitleBeforeItsOptionsAndNothingLoadedSubmitsNothing() {
        val detail = ActionDetail(
            ResourceTypes.GAME, true, listOf(
                ActionGroup("g1", "Liked it?", 0, listOf(ActionOption("a", "Yes"), ActionOption("b", "No"))),
                ActionGroup("g2", "With whom?", 1, listOf(ActionOption("c", "Mum")))
            )
        )
        val items = detail.items
        // Each group gives its title followed by its options: g1's title, a, b, g2's title and c
        // make 5 items, so index 3 is g2's title.
        assertEquals(5, items.size)
        assertTrue(items[0] is ActionTitle && items[3] is ActionTitle)
        assertFalse((items[0] as ActionTitle).multiple)
        // Each option keeps its group's id as pid; c belongs to g2.
        assertEquals("g2", (items[4] as ActionOption).pid)
        assertTrue(detail.canSubmit())
        // Nothing is sent while no questions are loaded.
        assertEquals(false to "EMPTY", runBlocking { ActionVM().onSubmit().first() })
        assertEquals(ResourceTypes.BOOK, ResourceTypes.parseType("book"))
        // parseType accepts a name, a numeric string or anything else: "book" maps to BOOK, "3"
        // parses as the number 3, and "?" falls back to OTHER.
        assertEquals(3, ResourceTypes.parseType("3"))
        assertEquals(ResourceTypes.OTHER, ResourceTypes.parseType("?"))
    }

    @Test
    fun favouriteTabsNameEachTypePlacesByTheirOwnName() {
        val app = RuntimeEnvironment.getApplication()
        val service = TimeFavoriteServiceImpl().apply { init(app) }
        val names = app.resources.getStringArray(R.array.tim_obj_type_name_array)
        // Types 1 to 3 take the array entries at indexes 1 to 3, leaving index 0 unused. Type 4
        // takes its own "spot" string.
        assertEquals(
            listOf(1 to names[1], 2 to names[2], 3 to names[3], 4 to app.getString(R.string.tim_obj_type_name_spot)),
            service.getFavoriteTimes()
        )
    }
}
