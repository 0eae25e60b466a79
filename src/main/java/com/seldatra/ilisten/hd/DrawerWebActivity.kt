/*
 * Shows a web page in a drawer panel that slides in from the left or right and finishes the
 * activity once the drawer closes. onCreate styles and sizes the panel from the orientation extra,
 * attaches the close listener, loads a web fragment into the container and opens the drawer once
 * started.
 */
package com.seldatra.ilisten.hd

import android.os.Bundle
import android.view.Gravity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.seldatra.android.browser.WebViewFragment
import com.seldatra.android.common.util.ScreenUtils
import com.seldatra.ilisten.base.BaseActivity

class DrawerWebActivity: BaseActivity(0) {
    companion object {
        const val initialFlag = 0
    }

    @JvmField
    @Autowired(name = "url")
    var url: String = ""

    //打开方向：left, right
    @JvmField
    @Autowired(name = "orientation")
    var orientation: String = "left"

    private val binding by lazy(BindingInflater(this))

    override fun finish() {
        super.finish()
        // Called after super.finish so the exit uses a fade instead of the default transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (orientation == "right") {
            binding.contentLayout.setBackgroundResource(R.drawable.drawer_right)
            // 18dp converted to pixels with rounding, e.g. density 2.0 gives 36.5 -> 36; the
            // padding sits on the panel's inner edge, away from the screen side.
            binding.contentLayout.setPadding((18f * resources.displayMetrics.density + 0.5).toInt(), 0, 0, 0)
        } else {
            binding.contentLayout.setBackgroundResource(R.drawable.drawer_left)
            binding.contentLayout.setPadding(0, 0, (18f * resources.displayMetrics.density + 0.5).toInt(), 0)
        }
        binding.contentLayout.let {
            val params = it.layoutParams as DrawerLayout.LayoutParams
            // The panel takes 80% of screen width, e.g. 1080 px -> 864; gravity must match the
            // side the panel opens from.
            params.width = (ScreenUtils.getScreenSize().x * 0.8f).toInt()
            params.gravity = if (orientation == "right") {
                Gravity.RIGHT
            } else {
                Gravity.LEFT
            }
            it.layoutParams = params
        }
        binding.endDrawerLayout.addDrawerListener(DrawerCloseListener(this))

        // add fragment
        val fragment = WebViewFragment.newInstance(url).apply {
            listener = WebViewListener(this@DrawerWebActivity).also {
                webView?.bridgeListener = it
            }
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commitAllowingStateLoss()

        // auto open
        lifecycleScope.launchWhenStarted {
            // Runs once the lifecycle reaches STARTED; the later close finishes the activity
            // through the listener.
            binding.endDrawerLayout.openDrawer(binding.contentLayout)
        }

    }
}
