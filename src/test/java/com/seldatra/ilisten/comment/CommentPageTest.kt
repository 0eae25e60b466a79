/*
 * Tests the comment list page and its parts: the route carrying ctt_params, and the page finishing
 * on a failed settings read or an empty id. It also covers the adapter's flattening of comments
 * into typed rows and the like job's ordering of a like and its undo. setUp marks the media
 * browser action unbindable, sets a base URL nothing answers on and logs a user in. tearDown
 * resets the user.
 */
package com.seldatra.ilisten.comment

import android.os.Looper
import android.os.SystemClock
import app.account.AccountInfo
import app.common.util.PreferenceStore
import app.mine.db.entity.AccountEntity
import app.network.request.HttpRequest
import com.alibaba.android.arouter.launcher.ARouter
import androidx.appcompat.app.AppCompatActivity
import com.seldatra.ilisten.comment.ui.CommentActivity
import com.seldatra.ilisten.comment.ui.adapter.CommentAdapter
import com.seldatra.ilisten.comment.ui.adapter.ThumbUpJob
import org.junit.After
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
import org.robolectric.shadows.ShadowToast
import model.AwardVo
import model.CommentVo
import java.time.Duration
import params.CommentParams

/**
 * The comment list page (/comment/list), opened by its route with the content's "ctt_params": it
 * asks for the comment settings first and closes with the failure's message when it gets no answer.
 */
@RunWith(RobolectricTestRunner::class)
class CommentPageTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // Activities bind the player's media browser service, which no test host has.
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
        // No server answers here.
        PreferenceStore.getDefault().prefs.edit().putString(HttpRequest.BASE_URL_SETTING, "http://localhost:1/").commit()
        // The page's route needs a logged-in user (login interceptor).
        AccountInfo.userInfo = AccountEntity().apply { userId = 1 }
    }

    @After
    fun tearDown() {
        // A fresh AccountEntity without the userId set in setUp, so later tests do not run as user
        // 1.
        AccountInfo.userInfo = AccountEntity()
    }

    @Test
    fun routeOpensThePageWhichClosesWhenTheSettingsCannotBeRead() {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/comment/list")
            .withSerializable("ctt_params", CommentParams("", "a1", "A"))
            .navigation(app)
        // The intent is read right after navigation, with no polling, and the test then builds the
        // activity from it.
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(CommentActivity::class.java, intent).setup().get()
        assertEquals("a1", activity.params?.id)
        val end = SystemClock.uptimeMillis() + 10_000
        // Polls for up to ten seconds, sleeping before each idle, until the failed settings
        // request finishes the activity.
        while (!activity.isFinishing && SystemClock.uptimeMillis() < end) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        assertTrue(activity.isFinishing)
        // The failure's message is shown.
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
    }

    @Test
    fun withoutAContentIdThePageClosesAtOnce() {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/comment/list")
            .withSerializable("ctt_params", CommentParams("", "", "A"))
            .navigation(app)
        // The empty id makes the activity finish during setup itself, so no polling is needed
        // before the checks.
        val activity = Robolectric.buildActivity(CommentActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertTrue(activity.isFinishing)
        assertEquals(app.getString(R.string.cmm_prams_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCommentShowsWithItsRepliesAndAwardsAndTheEntryRowFollowsAShortPage() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // showListEntry set to true asks for the trailing list-entry row that the row check
        // expects at the end.
        val adapter = CommentAdapter(activity.lifecycle, showListEntry = true)
        val first = CommentVo().apply {
            id = "c1"
            replies = listOf(CommentVo().apply { id = "r1" }, CommentVo().apply { id = "r2" })
            awards = listOf(AwardVo().apply { awardName = "star" })
        }
        val second = CommentVo().apply { id = "c2"; depth = "80%" }
        var applied = false
        // The callback sets applied once the update is in place, and the loop below waits up to
        // ten seconds for it.
        adapter.updateList(listOf(first, second), 5, true) { applied = true }
        val end = SystemClock.uptimeMillis() + 10_000
        while (!applied && SystemClock.uptimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        val rows = adapter.currentList
        // Trace: c1 gives its own row, one reply row each for r1 and r2, and one award row. c2
        // gives one row, and the entry row comes last, six rows in all.
        assertEquals(
            listOf(R.layout.story_detail_comment_item, R.layout.story_detail_comment_item_reply, R.layout.story_detail_comment_item_reply,
                R.layout.cmt_item_reply_bk_award, R.layout.story_detail_comment_item, R.layout.story_detail_comment_item_list_entry),
            rows.map { it.viewType }
        )
        // The depth hint goes to the first comment that has a depth.
        assertEquals(listOf(false, true), rows.filter { it.viewType == R.layout.story_detail_comment_item }.map { it.isFirst })
    }

    /** A like taken back while the like is being sent: the taking back is sent after it. */
    @Test
    fun aLikeTakenBackWhileItIsSentIsSentToo() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sent = mutableListOf<Boolean>()
        val answers = mutableListOf<(Boolean, String?) -> Unit>()
        // The fake sender records each up flag and keeps each answer callback, so the test decides
        // when each send completes.
        val job = ThumbUpJob(activity.lifecycle) { _, up, _, _, answer -> sent += up; answers += answer }
        job.thumbUp("c1", true, 0, null)
        // Idling one second lets the first like go out while its answer is held back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The undo arrives while the like's answer is still pending.
        job.thumbUp("c1", false, 0, null)
        // Answering the first send with success is what lets the waiting undo go out after it.
        answers[0](true, null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Two sends in order, the like and then the undo. A dropped undo would leave only [true].
        assertEquals(listOf(true, false), sent)
    }
}
