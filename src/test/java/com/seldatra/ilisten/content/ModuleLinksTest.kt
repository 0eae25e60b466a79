package com.seldatra.ilisten.content

import android.net.Uri
import android.os.Looper
import app.account.AccountInfo
import app.mine.db.entity.AccountEntity
import com.seldatra.android.router.RouterModules
import com.seldatra.ilisten.comment.ui.CommentActivity
import com.seldatra.ilisten.content.ui.ImagePreviewActivity
import org.junit.After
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
import params.CommentParams
import router.RouterHelper

/**
 * The content and comment modules' links after the app's start has run their route loaders (/content/router,
 * /comment/router, through RouterModules as MainLifecycle does): the image link opens the preview page
 * (/ctt/image/preview), the comment link the comment list (/comment/list).
 */
@RunWith(RobolectricTestRunner::class)
class ModuleLinksTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
        RouterModules.init(app)
        // The comment list's route needs a logged-in user (login interceptor).
        AccountInfo.userInfo = AccountEntity().apply { userId = 1 }
    }

    @After
    fun tearDown() {
        AccountInfo.userInfo = AccountEntity()
    }

    @Test
    fun imageLinkOpensThePreviewWithItsSize() {
        assertTrue(RouterHelper.open(app, Uri.parse("ilisten://app/image/preview?image_url=https%3A%2F%2Fimg.example.com%2Fa.png&img_width=400&img_height=300")))
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ImagePreviewActivity::class.java.name, intent.component?.className)
        assertEquals("https://img.example.com/a.png", intent.getStringExtra("image_url"))
        assertEquals(400L, intent.getLongExtra("img_width", -1))
        assertEquals(300L, intent.getLongExtra("img_height", -1))
        val activity = Robolectric.buildActivity(ImagePreviewActivity::class.java, intent).setup().get()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun commentLinkOpensTheCommentListOfItsObject() {
        assertTrue(RouterHelper.open(app, Uri.parse("ilisten://app/comment/add?obj_id=9&obj_type=audio")))
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CommentActivity::class.java.name, intent.component?.className)
        val params = intent.getSerializableExtra("ctt_params") as CommentParams
        assertEquals("9", params.id)
        // Audio comments belong to the app's own comment module (no module path).
        assertEquals("", params.module)
    }
}
