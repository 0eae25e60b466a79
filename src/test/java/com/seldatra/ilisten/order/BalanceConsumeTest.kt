package com.seldatra.ilisten.order

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.AppInfo
import app.network.okhttp.OkHttpRequestImpl
import app.network.request.HttpClient2
import app.network.request.HttpClientConfig
import host.RouteTables
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The balance detail list (/order/consume), opened by intent on the app's Application. No server
 * answers here, so the first page fails and, with nothing listed yet, the failed hint with retry shows.
 */
@RunWith(RobolectricTestRunner::class)
class BalanceConsumeTest {

    @Before
    fun setUp() {
        RouteTables.load(RuntimeEnvironment.getApplication())
        AppInfo.init(RuntimeEnvironment.getApplication(), "ilisten", "hd", "aps_android")
        // The app's start installs the HTTP client the same way.
        HttpClient2.init(HttpClientConfig(HttpClientConfig.Builder().apply {
            connectTimeout = 2000
            readTimeout = 2000
            writeTimeout = 2000
        }), OkHttpRequestImpl())
    }

    private fun texts(v: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (v is TextView && v.visibility == View.VISIBLE) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    @Test
    fun firstPageFailureShowsTheRetryHint() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BalanceConsumeActivity::class.java)
        val activity = Robolectric.buildActivity(BalanceConsumeActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(list.adapter is BalanceConsumeActivity.BalanceConsumeAdapter)
        val failed = activity.getString(com.seldatra.android.common.R.string.wgt_hint_error_failed)
        var shown = false
        repeat(200) {
            if (!shown) {
                ShadowLooper.idleMainLooper()
                shown = failed in texts(activity.window.decorView)
                if (!shown) Thread.sleep(50)
            }
        }
        assertTrue(shown)
        assertTrue(list.adapter!!.itemCount == 0)
    }
}
