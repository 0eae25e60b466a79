/*
 * Shows diagnostic details: the app version, the member id from PrefsHelper's stored member info,
 * the device and channel ids from AppConfig, and the API environment reported by ApiUrlManager.
 * The about screen opens it through its logo tap counter, and it uses the same back-button rule as
 * that screen.
 */
package com.evmeria.android.ilisten.tv.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evmeria.android.ilisten.tv.AppConfig
import com.evmeria.android.ilisten.tv.PrefsHelper
import com.evmeria.android.ilisten.tv.R
import com.evmeria.android.ilisten.tv.base.BaseActivity
import com.seldatra.android.framework.api.ApiUrlManager

class AppInfoActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_app_info_layout
    }

    override fun initViews() {
        if (AppConfig.showBackButton){
            findViewById<ImageView>(R.id.back_btn).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.back_btn).setOnClickListener {
                finish()
            }
        }else{
            findViewById<ImageView>(R.id.back_btn).visibility = View.INVISIBLE
        }

        findViewById<TextView>(R.id.version).text = "V5.4.0228010"
        // When the stored member info has no data or no member id, the text is set to null and the
        // field shows empty.
        findViewById<TextView>(R.id.user_id).text = PrefsHelper.getMemberInfo().data?.member_id?.toString()
        findViewById<TextView>(R.id.device_id).text = AppConfig.deviceId
        findViewById<TextView>(R.id.channel_id).text = AppConfig.channelId
        // Environment codes 0 to 3 map to short labels, and any other value is shown as "api", the
        // same as 0.
        findViewById<TextView>(R.id.env).text = when (ApiUrlManager.getEnv()) {
            0 -> "api"
            1 -> "wt1"
            2 -> "wt2"
            3 -> "dev"
            else -> "api"
        }
    }


    companion object {
        fun start(context: Context) {
            val intent = Intent(context, AppInfoActivity::class.java)
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}
