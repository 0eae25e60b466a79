package com.seldatra.ilisten.mine

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.AppInfo
import app.account.AccountInfo
import app.mine.db.entity.AccountEntity
import app.common.util.PreferenceStore
import app.network.request.HttpRequest
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.seldatra.ilisten.mine.ui.UserInfoEditActivity
import com.seldatra.ilisten.mine.viewmodel.UserTagEditVM
import host.idleUntil
import host.serve
import model.UserTag
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.nio.file.Files

/**
 * The user-info editor (/mine/user/edit) opened through its route: its pages are the profile editor and the
 * tag editor, and the route's "type" picks the page it opens on.
 */
@RunWith(RobolectricTestRunner::class)
class MineUserInfoEditTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppInfo.init(app, "test", "test", "test")
        PreferenceStore.getDefault().putString(HttpRequest.BASE_URL_SETTING, "http://127.0.0.1:1/")
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
    }

    @After
    fun tearDown() {
        PreferenceStore.getDefault().remove(HttpRequest.BASE_URL_SETTING)
        AccountInfo.userInfo = AccountEntity()
    }

    /** The route needs a signed-in user (the profile page's edit button leads there). */
    @Test
    fun routeWithTagTypeOpensOnTagEditor() {
        // The route is followed with a user id set, and tearDown clears it.
        AccountInfo.userInfo = AccountEntity().apply { userId = 7 }
        ARouter.getInstance().build("/mine/user/edit").withString("type", "tag").navigation(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(UserInfoEditActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(UserInfoEditActivity::class.java, intent).setup().get()
        // Idling lets pending main-thread work, such as the page selection, settle before the
        // pager is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, activity.findViewById<TabLayout>(R.id.mNaviTabLayout).tabCount)
        // Type "tag" puts the pager on index 1, the second of its two pages.
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.mViewPager2).currentItem)
    }

    /** A tag name is chosen once: adding it again is ignored, deleting it removes it. */
    @Test
    fun tagEditorKeepsOneTagPerName() {
        val vm = UserTagEditVM()
        vm.addTag(UserTag().apply { name = "Dinosaurs" })
        // The second add with the same name is dropped, so the list size stays 1 while hasChanges
        // still turns true.
        vm.addTag(UserTag().apply { name = "Dinosaurs" })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, vm.userTags.size)
        assertTrue(vm.hasChanges.value == true)

        // Deleting goes by name: a new UserTag carrying the same name removes the stored one.
        vm.delTag(UserTag().apply { name = "Dinosaurs" })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, vm.userTags.size)
    }

    /** A nickname the server turns down without a message is not shown as saved: its confirm dialog stays open. */
    @Test
    fun nicknameRejectedWithoutMessageIsNotShownAsSaved() {
        AccountInfo.userInfo = AccountEntity().apply { userId = 7 }
        val server = serve(Files.createTempDirectory("edit").toFile(),
            "inside/api/v1/inner/user/update" to "{\"code\":0,\"data\":{\"result\":1}}")
        try {
            ARouter.getInstance().build("/mine/user/edit").withString("type", "profile").navigation(app)
            val activity = Robolectric.buildActivity(UserInfoEditActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            // Waits until the nickname row exists in the activity before clicking it.
            idleUntil { activity.findViewById<View>(R.id.txtNick) != null }
            activity.findViewById<View>(R.id.txtNick).performClick()
            val input = ShadowDialog.getLatestDialog()
            input.findViewById<EditText>(R.id.txtNick).setText("Rosa")
            input.findViewById<View>(R.id.btnConfirm).performClick()
            // The input dialog is followed by a confirm dialog, found by waiting until the latest
            // dialog is no longer the input one.
            idleUntil { ShadowDialog.getLatestDialog() !== input }
            val confirm = ShadowDialog.getLatestDialog()
            confirm.findViewById<View>(R.id.btnConfirm).performClick()
            // Gives the request about 2000 ms, in 40 rounds of 50 ms with the looper drained each
            // time, before checking.
            repeat(40) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
            // Two signs together show the save was not taken as successful: the confirm dialog is
            // still showing, and the nickname label does not read "Rosa".
            assertTrue(confirm.isShowing)
            assertNotEquals("Rosa", activity.findViewById<TextView>(R.id.mNickName).text.toString())
        } finally {
            // Stopping the server in finally frees it even when an assertion above fails.
            server.stop()
        }
    }
}
