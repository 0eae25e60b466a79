/*
 * Checks that ADWelcomeView lets the splash screen go on when it has nothing to show. The first
 * two tests give the view an AdReadyListener whose onStart sets a flag. They then pump the main
 * looper every 50 ms for up to 20 s until the flag is set, and the view must end up GONE. One test
 * fails through a load request for hd_preload, the other through an image load from a refusing
 * address. The third test inflates the splash layout at 1000 by 2000 px and checks where the skip
 * timer lands.
 */
package com.seldatra.android.ad

import ad.listener.AdReadyListener
import ad.request.AdRequest
import android.view.LayoutInflater
import android.view.View
import app.ad.ui.AdImageLoader
import app.image.loader.ImageLoaderHolder
import app.image.loader.ImageRequest
import androidx.appcompat.app.AppCompatActivity
import com.seldatra.android.ad.view.ADWelcomeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The welcome ad as the splash screen loads it ("hd_preload"): with no ad to show (the ad service
 * can't be reached here) the view hides and tells the splash to go on.
 */
@RunWith(RobolectricTestRunner::class)
class WelcomeAdTest {

    @Test
    fun noWelcomeAdLetsTheSplashGoOn() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val welcome = ADWelcomeView(activity)
        var goOn = false
        welcome.bindLifecycle(activity)
        welcome.adCallback = object : AdReadyListener() {
            override fun onReady() {}
            override fun onMessage(msg: String) {}
            override fun onStart() {
                goOn = true
            }
        }
        welcome.onLoadAd(AdRequest.Builder().apply { position = "hd_preload" }.setAge(8).build())

        // the ad database and the request run off the main thread
        val end = System.currentTimeMillis() + 20_000
        // The loop stops as soon as onStart has run or 20 s have passed. Each round runs the
        // posted main-thread tasks, then sleeps 50 ms to give background work time.
        while (!goOn && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertTrue(goOn)
        assertEquals(View.GONE, welcome.visibility)
    }

    @Test
    fun welcomeImageThatFailsToLoadLetsTheSplashGoOn() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val welcome = ADWelcomeView(activity)
        var goOn = false
        welcome.adCallback = object : AdReadyListener() {
            override fun onReady() {}
            override fun onMessage(msg: String) {}
            override fun onStart() {
                goOn = true
            }
        }
        // The welcome ad's image, loaded as the view loads it, from a host that refuses it.
        ImageLoaderHolder.instance.loader.loadBitmap(AdImageLoader(welcome, activity, activity),
            ImageRequest.Builder("http://127.0.0.1:1/welcome.png").setUseMemoryCache(false).build())

        // This is the same polling wait as in the first test, this time for the failed image load
        // to reach onStart.
        val end = System.currentTimeMillis() + 20_000
        while (!goOn && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertTrue(goOn)
        assertEquals(View.GONE, welcome.visibility)
    }

    @Test
    fun skipButtonSitsInTheTopRightCorner() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The skip timer comes from the splash layout, so the view is inflated from it rather than
        // constructed.
        val welcome = LayoutInflater.from(activity).inflate(R.layout.activity_splash_layout, null) as ADWelcomeView
        val timer = welcome.timerTextView!!
        // The timer is forced visible so that it takes part in measuring and layout.
        timer.visibility = View.VISIBLE
        welcome.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        welcome.layout(0, 0, 1000, 2000)
        // In a layout 1000 px wide and 2000 px tall, the timer's right edge must pass 900 and its
        // top must stay above 100, which keeps it within 100 px of the top-right corner. On
        // failure, the message shows its left and top.
        assertTrue("${timer.left},${timer.top}", timer.right > 900 && timer.top < 100)
    }
}
