/*
 * Tests the report and blacklist drawers at three levels. First, they are opened through their
 * ARouter routes and built from the recorded intent. Second, a full report submission runs against
 * a ContentServer fed JSON files from a temporary folder. Third, the report adapter's view holders
 * and ReportVM are called directly. Waiting goes through waitFor, which runs the main looper while
 * real time passes.
 */
package com.seldatra.ilisten.content

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.CheckedTextView
import com.alibaba.android.arouter.launcher.ARouter
import androidx.recyclerview.widget.RecyclerView
import app.common.util.PreferenceStore
import app.network.request.HttpRequest
import com.google.android.flexbox.FlexboxLayout
import com.seldatra.ilisten.content.ui.BlackListSubmitActivity
import com.seldatra.ilisten.content.ui.BlackListSubmitFragment
import com.seldatra.ilisten.content.ui.ReportSubmitActivity
import com.seldatra.ilisten.content.ui.ReportSubmitFragment
import com.seldatra.ilisten.content.ui.ReportVM
import com.seldatra.ilisten.content.vo.ReportFormVO
import com.seldatra.ilisten.content.vo.ReportItemInputVO
import com.seldatra.ilisten.content.vo.ReportItemSelectVO
import com.seldatra.ilisten.content.vo.ReportItemVO
import app.repository.Resource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import app.account.AccountInfo
import app.mine.db.entity.AccountEntity
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.ContentServer
import java.time.Duration

/**
 * The report and blacklist drawers, opened by their routes as the detail screens open them.
 */
@RunWith(RobolectricTestRunner::class)
class ContentSubmitTest {

    /**
     * A new folder for each test receives the form and submit answers, and JUnit deletes it after
     * the test.
     */
    @get:Rule
    val data = TemporaryFolder()

    /**
     * A getter, so every use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Activities bind the player's media browser service, which no test host has.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.media.browse.MediaBrowserService")
        // The drawer's route needs a logged-in user (login interceptor).
        AccountInfo.userInfo = AccountEntity().apply { userId = 1 }
    }

    @After
    fun tearDown() {
        // The global user is reset so a later test does not start logged in.
        AccountInfo.userInfo = AccountEntity()
    }

    /**
     * Robolectric hands out each recorded start intent once, so every call returns the next one.
     */
    private fun routed(): Intent = shadowOf(app).nextStartedActivity

    @Test
    fun reportRouteOpensTheForm() {
        // report_kind is set here. reportWithoutKindCloses shows that without it the activity
        // finishes at once.
        ARouter.getInstance().build("/report/submit")
            .withString("content_id", "12").withInt("report_kind", 10).navigation(app)
        val intent = routed()
        assertEquals(ReportSubmitActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(ReportSubmitActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        assertFalse(activity.isFinishing)
        // The drawer's content is a ReportSubmitFragment in the activity's fragment manager.
        assertTrue(activity.supportFragmentManager.fragments.any { it is ReportSubmitFragment })
    }

    /** The server's form shows its items; a chosen reason and a text are sent and the drawer closes. */
    @Test
    fun reportFormIsFilledAndSent() {
        // The form has two rows: a required single-choice reason with two options, and an optional
        // text input limited to 150. The submit answer is a bare success.
        mapOf(
            "inside/api/v1/inner/report/form" to "{\"code\":0,\"data\":{\"items\":[{\"id\":\"reason\",\"title\":\"Why\"," +
                "\"required\":true,\"select\":{\"multiple\":false,\"options\":[\"Spam\",\"Other\"]}},{\"id\":\"desc\"," +
                "\"title\":\"More\",\"required\":false,\"input\":{\"maxlen\":150}}]}}",
            "inside/api/v1/inner/report/submit" to "{\"code\":0,\"data\":{}}"
        ).forEach { (path, json) -> java.io.File(data.root, "$path.json").apply { parentFile.mkdirs() }.writeText(json) }
        val server = ContentServer(data.root)
        PreferenceStore.getDefault().prefs.edit().putString(HttpRequest.BASE_URL_SETTING, server.baseUrl()).commit()
        try {
            ARouter.getInstance().build("/report/submit")
                .withString("content_id", "12").withInt("report_kind", 1).navigation(app)
            val activity = Robolectric.buildActivity(ReportSubmitActivity::class.java, routed()).setup().get()
            val form = activity.findViewById<RecyclerView>(R.id.rcvReport)
            // Both rows exist only once the form has loaded and been bound.
            waitFor { form.childCount == 2 }
            // Clicking the first chip of row 0 chooses its first option, which fills the one
            // required item.
            form.getChildAt(0).findViewById<FlexboxLayout>(R.id.flowReasonLayout).getChildAt(0)
                .findViewById<CheckedTextView>(R.id.txtOption).performClick()
            form.getChildAt(1).findViewById<EditText>(R.id.edReason).setText("an advert")
            activity.findViewById<android.view.View>(R.id.btnEnter).performClick()
            waitFor { activity.isFinishing }
        } finally {
            server.stop()
        }
    }

    /**
     * Polls for up to 10 seconds of real time. Each pass sleeps 50 ms and advances the main looper
     * 50 ms, running what falls due. The condition is asserted once more at the end, so a timeout
     * fails the test.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        assertTrue(condition())
    }

    @Test
    fun reportWithoutKindCloses() {
        // The intent carries content_id but no report_kind, and the activity finishes during
        // setup.
        val intent = Intent(app, ReportSubmitActivity::class.java).putExtra("content_id", "12")
        assertTrue(Robolectric.buildActivity(ReportSubmitActivity::class.java, intent).setup().get().isFinishing)
    }

    @Test
    fun blacklistRouteShowsReasonsAndEnablesSubmitOnAChoice() {
        // Opens the blacklist drawer for content 7 of type A, as a series.
        ARouter.getInstance().build("/blkList/submit")
            .withString("content_id", "7").withString("content_type", "A").withBoolean("is_series", true)
            .navigation(app)
        val activity = Robolectric.buildActivity(BlackListSubmitActivity::class.java, routed()).setup().get()
        ShadowLooper.idleMainLooper()
        // single() fails unless exactly one BlackListSubmitFragment is present.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<BlackListSubmitFragment>().single()
        val root = fragment.requireView()
        val reasons = root.findViewById<FlexboxLayout>(R.id.flowReasonLayout)
        // One chip for each entry of the blacklist reason array.
        assertEquals(app.resources.getStringArray(R.array.ctt_arr_blacklist_reason).size, reasons.childCount)
        val option = reasons.getChildAt(1).findViewById<CheckedTextView>(R.id.txtOption)
        option.performClick()
        assertTrue(option.isChecked)
        // Enter is enabled once a reason is checked.
        assertTrue(root.findViewById<android.view.View>(R.id.btnEnter).isEnabled)
    }

    @Test
    fun blacklistWithIdZeroCloses() {
        // With content_id 0 the activity finishes during setup.
        val intent = Intent(app, BlackListSubmitActivity::class.java).putExtra("content_id", "0")
        assertTrue(Robolectric.buildActivity(BlackListSubmitActivity::class.java, intent).setup().get().isFinishing)
    }

    /** A select row rebound to another item shows that item's choices only, checked as that item has them. */
    @Test
    fun aReboundSelectRowShowsOnlyItsOwnChoices() {
        // View type 1 is used for the select row, and the adapter's lambda is left empty.
        val holder = ReportSubmitFragment.ReportAdapter {}.onCreateViewHolder(android.widget.FrameLayout(app), 1)
        // First bound with two options, none of them chosen.
        holder.bind2(ReportItemVO("a", "A", true, select = ReportItemSelectVO(false, listOf("x", "y"))))
        val chosen = ReportItemSelectVO(false, listOf("z")).apply { selectedOptions = arrayListOf("z") }
        // After rebinding to one option that is already chosen, exactly one chip must remain,
        // checked. The two chips from the first item are gone.
        holder.bind2(ReportItemVO("b", "B", true, select = chosen))
        val chips = holder.itemView.findViewById<FlexboxLayout>(R.id.flowReasonLayout)
        assertEquals(1, chips.childCount)
        assertTrue(chips.getChildAt(0).findViewById<CheckedTextView>(R.id.txtOption).isChecked)
    }

    /** An input row rebound to another item shows that item's own text and count, and keeps the first item's text. */
    @Test
    fun aReboundInputRowShowsOnlyItsOwnText() {
        // View type 2 is used for the input row.
        val holder = ReportSubmitFragment.ReportAdapter {}.onCreateViewHolder(android.widget.FrameLayout(app), 2)
        val first = ReportItemInputVO("why", 20)
        holder.bind2(ReportItemVO("a", "A", false, input = first))
        // Text typed while the first item is bound is stored in that item's textByUser.
        holder.itemView.findViewById<EditText>(R.id.edReason).setText("typed")
        // After rebinding, the field shows "own", and the count reads 3/20: the three letters of
        // "own" against the limit 20. The first item keeps "typed" and does not take the rebound
        // text.
        holder.bind2(ReportItemVO("b", "B", false, input = ReportItemInputVO("why", 20).apply { textByUser = "own" }))
        assertEquals("own", holder.itemView.findViewById<EditText>(R.id.edReason).text.toString())
        assertEquals("3/20", holder.itemView.findViewById<android.widget.TextView>(R.id.comment_len).text.toString())
        assertEquals("typed", first.textByUser)
    }

    @Test
    fun reportFormNeedsEveryRequiredItemAndSendsTheAnswers() {
        val select = ReportItemSelectVO(true, listOf("a", "b"))
        val input = ReportItemInputVO("why", 20)
        val vm = ReportVM()
        // The form is set straight into formFlow as a success, with no request.
        vm.formFlow.value = Resource.success(ReportFormVO(listOf(
            ReportItemVO("s", "Kind", true, select = select),
            ReportItemVO("t", "Text", false, input = input)
        )))
        // The required select has no choice yet. The optional input does not block.
        assertFalse(vm.canSubmitAll())
        select.selectedOptions = arrayListOf("b")
        assertTrue(vm.canSubmitAll())
        input.textByUser = "hi"
        // Parameters are keyed by item id. The select gives its chosen options as a list, and the
        // input gives its text.
        assertEquals(mapOf("s" to arrayListOf("b"), "t" to "hi"), vm.getFormParams())
    }
}
