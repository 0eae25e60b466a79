/*
 * Opens ProfileActivity by its route with a user id and checks how the page acts on what loads.
 * setUp stores a base URL, makes media browser binds fail, and tearDown removes the URL. Two tests
 * serve nothing and expect the page to finish itself: the first after its load fails, the second
 * at once because it has no user id. The other two serve a profile response from a temporary
 * folder, wait for the toolbar buttons the profile brings, and click them. Each server is stopped
 * in finally, so a failed assertion does not leave it running.
 */
package com.seldatra.ilisten.mine

import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.AppInfo
import app.common.util.PreferenceStore
import app.network.request.HttpRequest
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.mine.ui.ProfileActivity
import com.seldatra.ilisten.mine.viewmodel.ProfileVM
import host.idleUntil
import host.serve
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * A user's profile (/mine/profile) opened through its route with the user's id. Unless a test serves the
 * profile, the profile server is unreachable, so nothing loads and the page closes itself.
 */
@RunWith(RobolectricTestRunner::class)
class MineProfileTest {

    /**
     * Read through a getter, so each use gets the current test's Application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Folder for the served profile response; JUnit deletes it after each test.
     */
    @get:Rule
    val data = TemporaryFolder()

    @Before
    fun setUp() {
        AppInfo.init(app, "test", "test", "test")
        PreferenceStore.getDefault().putString(HttpRequest.BASE_URL_SETTING, "http://127.0.0.1:1/")
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
    }

    @After
    fun tearDown() {
        PreferenceStore.getDefault().remove(HttpRequest.BASE_URL_SETTING)
    }

    @Test
    fun routeOpensProfileThatClosesWhenNothingLoads() {
        // No profile is served for user 42, so the page's request goes to the stored base URL and
        // fails.
        ARouter.getInstance().build("/mine/profile").withString("user_id", "42").navigation(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        // The page finishes only after its failed request returns, so the test polls for up to 10
        // s, running the main looper every 50 ms.
        val end = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.isFinishing)
    }

    /** A signed-out user has no id of his own: without a user id the page refuses to open. */
    @Test
    fun withoutUserIdThePageCloses() {
        // No intent is given, so there is no user_id extra; the page finishes during setup(), so
        // no waiting is needed.
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
    }

    /** Someone else's profile: the toolbar's more button opens the dialog with its actions (report first). */
    @Test
    fun moreButtonOpensTheActionDialog() {
        // The served profile carries a nickname, a conv_uid and a share_url.
        val server = serve(data.root, "inside/api/v1/inner/user/profile" to
            "{\"code\":0,\"data\":{\"content\":{\"nickname\":\"Rosa\",\"conv_uid\":\"c-77\"},\"share_url\":\"https://share.example/u/77\"}}")
        try {
            ARouter.getInstance().build("/mine/profile").withString("user_id", "u77").navigation(app)
            val activity = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            // The more button is shown only once the served profile has been applied.
            idleUntil { activity.findViewById<View>(R.id.ivMore)?.isShown == true }
            activity.findViewById<View>(R.id.ivMore).performClick()
            // Advances the main looper's clock by 300 ms so work posted with a delay up to that
            // runs before the dialog is looked for.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            // The action list is read from the latest dialog Robolectric saw shown.
            val actions = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_action)
            assertEquals(View.VISIBLE, actions.visibility)
            assertTrue(actions.adapter!!.itemCount > 0)
        } finally {
            server.stop()
        }
    }

    /** Someone else's profile that may be greeted (can_view): the interact button opens its menu. */
    @Test
    fun interactButtonOpensForAUserWhoMayBeGreeted() {
        // can_view is true in the served profile.
        val server = serve(data.root, "inside/api/v1/inner/user/profile" to
            "{\"code\":0,\"data\":{\"content\":{\"nickname\":\"Rosa\"},\"can_view\":true}}")
        try {
            ARouter.getInstance().build("/mine/profile").withString("user_id", "u77").navigation(app)
            val activity = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            // Asking the activity's own store returns the ProfileVM already held there under the
            // default key, so vm.profile shows whether the served response has arrived.
            val vm = ViewModelProvider(activity)[ProfileVM::class.java]
            idleUntil { vm.profile != null && activity.findViewById<View>(R.id.ivCenter) != null }
            activity.findViewById<View>(R.id.ivCenter).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // After the click, the button's tag is true.
            assertEquals(true, activity.findViewById<View>(R.id.ivCenter).tag)
        } finally {
            server.stop()
        }
    }
}
