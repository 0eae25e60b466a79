/*
 * Hosts an AudioListFragment for a route URL and shows a title above it. start packs the route, an
 * empty source tag and an optional title into extras. initData reads them back, adds the fragment
 * once and sets the title, and initViews handles the back button.
 */
package com.evmeria.android.ilisten.tv.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evmeria.android.ilisten.tv.AppConfig
import com.evmeria.android.ilisten.tv.R
import com.evmeria.android.ilisten.tv.base.BaseActivity
import com.evmeria.android.ilisten.tv.ui.newaudiolist.AudioListFragment

class AudioListActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_audiolist_layout
    }

    override fun initData(savedInstanceState: Bundle?) {
        val routeUrl = intent.getStringExtra("param_route")
        val from = intent.getStringExtra("param_from")
        // The title shown comes from the route URL's "title" query parameter, or from the
        // param_title extra when the route has none.
        val title = Uri.parse(routeUrl).getQueryParameter("title") ?: intent.getStringExtra("param_title")
        // After recreation the fragment manager restores the existing fragment, so adding it only
        // on a fresh start avoids stacking a second list. commitNow runs the transaction before
        // the method returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.mContainer, AudioListFragment.createFragment(routeUrl, from))
                    .commitNow()
        }

        findViewById<TextView>(R.id.mTitle).text = title


    }


    override fun initViews() {
        if (AppConfig.showBackButton){
            findViewById<ImageView>(R.id.mBackbtn).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.mBackbtn).setOnClickListener {
                finish()
            }
        }else{
            // GONE removes the button's space, unlike the INVISIBLE used by the other screens.
            findViewById<ImageView>(R.id.mBackbtn).visibility = View.GONE
        }
    }

    companion object {
        fun start(context: Context, title: String?, routeUrl: String) {
            val intent = Intent(context, AudioListActivity::class.java)
            intent.putExtra("param_route", routeUrl)
            // The source tag is always empty when the screen is launched through this helper.
            intent.putExtra("param_from", "")
            intent.putExtra("param_title", title)
            context.startActivity(intent)
        }
    }
}
