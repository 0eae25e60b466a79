/*
 * Routes an incoming link and then closes itself without showing a screen. Before the
 * "accetp_privacy" flag is set, the URI goes to the splash route as the "schemeUri" extra for
 * SplashActivity to replay later; afterwards DispatchFactory turns it into a handler that runs on
 * top of the main screen.
 */
package com.seldatra.ilisten.hd

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.common.log.AppLog
import app.common.util.PreferenceStore
import app.player.config2.DebugConfig
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.hd.dispatch.DispatchFactory

class SchemeActivity : AppCompatActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            intent?.dataString?.also {it->
                if (!PreferenceStore.instance.getBoolean("accetp_privacy", false)) {
                    //隐私政策未同意
                    ARouter.getInstance()
                        .build("/app/splash")
                        .withString("schemeUri", it)
                        .navigation(this@SchemeActivity)
                } else {
                    //处理
                    val dispatch = DispatchFactory.create(it)
                    // When DispatchFactory returns null, nothing opens, not even the main screen.
                    if (dispatch != null) {
                        //进入主页
                        ARouter.getInstance()
                            .build("/app/main")
                            .navigation(this@SchemeActivity)

                        //内容跳转
                        dispatch.handle(this@SchemeActivity)
                    }
                }
            }
        }catch (e:Exception){
            if (DebugConfig.enabled) {
                AppLog.warn("BrowserLog", "SchemeActivity", e)
            }
        }

        // Reached on every path, including a thrown exception or an intent with no data.
        finish()

    }
}
