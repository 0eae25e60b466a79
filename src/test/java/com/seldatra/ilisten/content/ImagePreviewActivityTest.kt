/*
 * Builds the image preview activity from an intent made by hand. It checks that the activity stays
 * open with an image URL, closes when the image is tapped, and finishes at once without a URL. It
 * also inflates PinchImageView with a src attribute.
 */
package com.seldatra.ilisten.content

import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.content.ui.ImagePreviewActivity
import com.seldatra.ilisten.content.ui.view.PinchImageView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The image preview, opened by intent with the extras ImagePreviewDispatch puts on /ctt/image/preview.
 */
@RunWith(RobolectricTestRunner::class)
class ImagePreviewActivityTest {

    @Before
    fun setUp() {
        // Activities bind the player's media browser service, which no test host has.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.media.browse.MediaBrowserService")
        ARouter.init(RuntimeEnvironment.getApplication())
    }

    /**
     * Sizes go as Long extras. With a null url, the image_url key is still put, holding null.
     */
    private fun intent(url: String?) = Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity::class.java)
        .putExtra("image_url", url)
        .putExtra("img_width", 400L)
        .putExtra("img_height", 300L)

    @Test
    fun imageWithSizeShowsAndTapCloses() {
        val activity = Robolectric.buildActivity(ImagePreviewActivity::class.java, intent("https://img.example.com/a.png")).setup().get()
        assertFalse(activity.isFinishing)
        val image = activity.findViewById<PinchImageView>(R.id.ivPreview)
        image.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutUrlClosesAtOnce() {
        val activity = Robolectric.buildActivity(ImagePreviewActivity::class.java, intent(null)).setup().get()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun inflatedWithAnImageShowsIt() {
        // The src attribute names a platform drawable, so the view's drawable comes from the
        // attribute set at construction.
        val attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.src, "@android:drawable/ic_menu_view").build()
        val image = PinchImageView(RuntimeEnvironment.getApplication(), attrs)
        assertNotNull(image.drawable)
    }
}
