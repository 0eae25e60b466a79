package com.seldatra.ilisten.mine

import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.AppInfo
import app.account.AccountInfo
import app.common.util.PreferenceStore
import app.mine.db.entity.AccountEntity
import app.network.request.HttpRequest
import app.settings.SettingsAccessor
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.mine.ui.EditDialogFragment
import com.seldatra.ilisten.mine.ui.UserCenterActivity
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

/**
 * The older user centre (/mine/user/center) opened through its route while signed out, and its age
 * editor, which keeps the child's gender on the device.
 */
@RunWith(RobolectricTestRunner::class)
class MineUserCenterTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * These three fields hold copies of AccountInfo's values, taken in setUp and written back in
     * tearDown.
     */
    private var user = AccountEntity()
    private var gender = 1
    private var birthDay: String? = null

    @Before
    fun setUp() {
        AppInfo.init(app, "test", "test", "test")
        PreferenceStore.getDefault().putString(HttpRequest.BASE_URL_SETTING, "http://127.0.0.1:1/")
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
        user = AccountInfo.userInfo
        gender = AccountInfo.gender
        birthDay = AccountInfo.birthDay
        SettingsAccessor.provider = AccountInfo
        // An empty account entity is what puts the screen in the state the route test checks as
        // signed out.
        AccountInfo.userInfo = AccountEntity()
    }

    @After
    fun tearDown() {
        AccountInfo.userInfo = user
        AccountInfo.gender = gender
        // The birthday is restored through updateBirthDay rather than a plain property set, unlike
        // user and gender.
        AccountInfo.updateBirthDay(birthDay)
        PreferenceStore.getDefault().remove(HttpRequest.BASE_URL_SETTING)
    }

    @Test
    fun routeOpensUserCenterOfferingSignIn() {
        ARouter.getInstance().build("/mine/user/center").navigation(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(UserCenterActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(UserCenterActivity::class.java, intent).setup().get()
        // Signed out, the unlogin group shows, the login group is gone, and the VIP button carries
        // the look-VIP text.
        assertEquals(View.VISIBLE, activity.findViewById<Group>(R.id.mGroupUnLogin).visibility)
        assertEquals(View.GONE, activity.findViewById<Group>(R.id.mGroupLogin).visibility)
        assertEquals(activity.getString(R.string.mine_look_vip), activity.findViewById<TextView>(R.id.mVipBtn).text.toString())
        // Online, the loading wrapper shows the screen's content, not its no-network page.
        assertTrue(activity.findViewById<View>(R.id.mVipBtn).isShown)
    }

    @Test
    fun ageEditorKeepsTheGenderAndTheHeaderFollows() {
        // Gender 1 is expected to render as "Boy" at the start of the age header, and gender 2 as
        // "Girl".
        AccountInfo.gender = 1
        val activity = Robolectric.buildActivity(UserCenterActivity::class.java).setup().get()
        val age = activity.findViewById<TextView>(R.id.mBabyAgeTv)
        assertTrue(age.text.startsWith("Boy"))

        age.performClick()
        // The click shows EditDialogFragment under the tag "edit". The test then reaches into its
        // view to pick girl and confirm.
        val dialog = activity.supportFragmentManager.findFragmentByTag("edit") as EditDialogFragment
        dialog.requireView().findViewById<CompoundButton>(R.id.mGirlBox).isChecked = true
        dialog.requireView().findViewById<View>(R.id.mUpdateBtn).performClick()
        // Draining the main looper lets the update run before the checks below.
        shadowOf(Looper.getMainLooper()).idle()

        // Picking girl stores gender 2 in AccountInfo, and the same TextView's text now starts
        // with "Girl".
        assertEquals(2, AccountInfo.gender)
        assertTrue(age.text.startsWith("Girl"))
    }
}
