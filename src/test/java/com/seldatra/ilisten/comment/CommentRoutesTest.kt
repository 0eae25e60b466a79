/*
 * Checks the comment module's two ARouter paths. The first is the detail comment tab fragment
 * obtained through LoginGuard, whose edit button starts CommentActivity with the same ctt_params.
 * The second is the comment service, which must be CommentServiceImpl and hand out a
 * CommentDataSource. Its submit must also report FAILED against a base URL nothing answers on.
 * setUp logs a user in for the guarded routes, and tearDown logs out again.
 */
package com.seldatra.ilisten.comment

import R4.CommentDataSource
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.account.AccountInfo
import app.common.util.PreferenceStore
import app.mine.db.entity.AccountEntity
import app.network.request.HttpRequest
import app.repository.Resource
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.comment.service.CommentServiceImpl
import com.seldatra.ilisten.comment.ui.CommentActivity
import com.seldatra.ilisten.comment.ui.fragment.DetailCommentFragment
import com.seldatra.ilisten.service.ICommentService
import kotlinx.coroutines.runBlocking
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
import params.CommentParams
import router.LoginGuard
import router.RouterHelper
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The detail pages' comment tab (/comment/page_detail), made as the story detail makes it, and the comment
 * service (/comment/service) as the comment pages ask for it by path.
 */
@RunWith(RobolectricTestRunner::class)
class CommentRoutesTest {

    /**
     * A getter, so each use reads the Application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
        // No server answers here.
        PreferenceStore.getDefault().prefs.edit().putString(HttpRequest.BASE_URL_SETTING, "http://localhost:1/").commit()
        AccountInfo.userInfo = AccountEntity().apply { userId = 1 }
    }

    @After
    fun tearDown() {
        AccountInfo.userInfo = AccountEntity()
    }

    @Test
    fun detailCommentTabOpensTheCommentListOfItsContent() {
        val params = CommentParams("", "a1", "A")
        // The result is nullable, so the is-check below also asserts that a fragment came back.
        val fragment: Fragment? = LoginGuard.fragmentOf(RouterHelper.build("/comment/page_detail").withSerializable("ctt_params", params))
        assertTrue(fragment is DetailCommentFragment)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = controller.get()
        // commitNow attaches the fragment synchronously, so its view exists before the click.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment!!).commitNow()
        ShadowLooper.idleMainLooper()

        // Clicking the edit button must start the comment list page, which the intent checks below
        // confirm.
        fragment.requireView().findViewById<android.view.View>(R.id.ivCommentEdit).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(CommentActivity::class.java.name, intent.component?.className)
        assertEquals("a1", (intent.getSerializableExtra("ctt_params") as CommentParams).id)
        // The tab observes the shared event bus while its page lives.
        controller.pause().stop().destroy()
    }

    @Test
    fun commentServiceHandsItsDataSourceAndReportsAFailedCount() {
        val service = ARouter.getInstance().build("/comment/service").navigation() as ICommentService
        assertTrue(service is CommentServiceImpl)
        // The comment pages take it as their data source.
        assertTrue(service.getCommentCount() is CommentDataSource)
        val count = runBlocking {
            // Hands the service the raw continuation so a callback-style method can be awaited. If
            // the call returns a value instead of suspending, that value becomes the result.
            suspendCoroutineUninterceptedOrReturn<Resource<Int>> { service.submitComment("a1", "A", it) }
        }
        // With nothing answering, the failure comes back as a Resource with FAILED status rather
        // than as a thrown exception.
        assertEquals(Resource.ResourceStatus.FAILED, count.status)
    }
}
