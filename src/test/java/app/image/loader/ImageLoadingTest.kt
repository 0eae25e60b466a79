package app.image.loader

import android.app.Activity
import android.widget.ImageView
import com.evmeria.android.ilisten.hd.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Image loading as the screens ask for it: the loader the app's start installs (Glide) puts the image into the view. */
@RunWith(RobolectricTestRunner::class)
class ImageLoadingTest {

    @Test
    fun aRequestedImageArrivesInItsView() {
        assertTrue(ImageLoaderHolder.getInstance().loader is GlideImageLoader)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = ImageView(activity)
        activity.setContentView(view)

        ImageRequest.Builder(R.drawable.vip_crown_gold).into(view)
        // Glide decodes on its own threads and hands the image to the main thread.
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (view.drawable != null) break
            Thread.sleep(50)
        }
        assertNotNull(view.drawable)
    }
}
