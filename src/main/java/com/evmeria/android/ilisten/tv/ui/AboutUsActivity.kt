/*
 * Shows the about screen with the app version and a back button whose visibility follows
 * AppConfig.showBackButton. Repeated taps on the logo open a hidden AppInfoActivity page.
 */
package com.evmeria.android.ilisten.tv.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evmeria.android.ilisten.tv.AppConfig
import com.evmeria.android.ilisten.tv.R
import com.evmeria.android.ilisten.tv.base.BaseActivity

class AboutUsActivity : BaseActivity() {
    private var clickCount: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_about_us_layout
    }

    override fun initViews() {

        findViewById<TextView>(R.id.version_tv).text = "V5.4.0228010"

        if (AppConfig.showBackButton){
            findViewById<ImageView>(R.id.back_btn).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.back_btn).setOnClickListener {
                finish()
            }
        }else{
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            findViewById<ImageView>(R.id.back_btn).visibility = View.INVISIBLE
        }

        // Tapping the logo more than 8 times opens the app info page
        findViewById<ImageView>(R.id.logo).setOnClickListener {
            clickCount++
            if (clickCount > 8) {
                AppInfoActivity.start(this)
                clickCount = 0
            }
        }
    }


    companion object {
        fun start(context: Context) {
            val intent = Intent(context, AboutUsActivity::class.java)
            // Starting an activity from a non-Activity context, such as an Application or Service,
            // requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}
