/*
 * Shows a web page inside a left or right drawer, sized by widthPercent, with optional
 * pull-to-refresh that reloads the starting URL. onCreate injects the routed extras, setupDrawer
 * applies them to the layout, and showDrawerLayout adds the WebViewFragment and then opens the
 * drawer. Fragment listeners drive the progress bar and refresh state, and they toggle
 * DrawerLayout touch interception. Back presses go to web history first.
 */
package com.seldatra.ilisten.content.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.browser.WebViewFragment
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.base.listener.SimpleDrawerListener
import com.seldatra.ilisten.content.R
import com.seldatra.ilisten.content.databinding.ActivityDrawerWebActivityBinding
import kotlinx.coroutines.delay
import web.WebProgressListener
import web.WebTouchListener
import web.WebViewClientListener

class DrawerWebActivity : BaseActivity() {
    // 参数
    @JvmField
    @Autowired(name = "url")
    var url: String = ""

    // left/right
    @JvmField
    @Autowired(name = "orientation")
    var orientation: String = "left"

    // （0~1.0）
    @JvmField
    @Autowired(name = "widthPercent")
    var widthPercent: Float = 1f

    //（pull/null）
    @JvmField
    @Autowired(name = "supportPull")
    var supportPull: String? = null

    // ViewBinding
    private val binding: ActivityDrawerWebActivityBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // The first access inflates the layout and sets it as the content view. setupDrawer is
        // that first access, so the fragment container exists before showDrawerLayout commits into
        // it.
        ActivityDrawerWebActivityBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    private var webViewFragment: WebViewFragment? = null

    override fun isSlideable(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before setupDrawer, which reads orientation, widthPercent and
        // supportPull.
        ARouter.getInstance().inject(this)
        // 配置 Drawer
        setupDrawer()
        showDrawerLayout()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed only when the web fragment reports that it went back in its history;
        // otherwise default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && webViewFragment?.goBack() == true) {
            return true // 消费返回事件
        }

        return super.onKeyDown(keyCode, event)
    }

    private fun setupDrawer() {
        // True only for a width strictly between 0 and 1, such as 0.5; the default of 1f gives
        // false.
        val supportPool = widthPercent > 0 && widthPercent < 1f
        // A full-width drawer gets 18dp of padding on its inner side: left for a right drawer and
        // right for a left one. A partial drawer gets none.
        val offset = if (supportPool) 0 else DensityUtils.dpToPx(this, 18f)
        when (orientation) {
            "right" -> {
                binding.drawerContainer.setBackgroundResource(R.drawable.cmm_shape_bg_r_1001_12_c_white)
                binding.drawerContainer.setPadding(offset, 0, 0, 0)
            }
            else -> {
                binding.drawerContainer.setBackgroundResource(R.drawable.cmm_shape_bg_r_0110_12_c_white)
                binding.drawerContainer.setPadding(0, 0, offset, 0)
            }
        }

        // A partial-width drawer drops the container background and unpins refreshLayout from its
        // inner side: left for right drawers, right otherwise.
        if (supportPool) {
            binding.drawerContainer.setBackgroundResource(0)
            val lp = binding.refreshLayout.layoutParams as ConstraintLayout.LayoutParams
            when (orientation) {
                "right" -> lp.leftToLeft = ConstraintLayout.LayoutParams.UNSET
                else -> lp.rightToRight = ConstraintLayout.LayoutParams.UNSET
            }
        }

        binding.drawerContainer.layoutParams = (binding.drawerContainer.layoutParams as DrawerLayout.LayoutParams).apply {
            // Width is 80% of the screen width scaled by widthPercent. On a 1080px-wide screen,
            // 0.5 gives 432px and 1f gives 864px.
            this.width = (DensityUtils.getScreenSize(this@DrawerWebActivity).x * 0.8f * widthPercent).toInt()
            // Any orientation other than "right", including an unknown value, is placed on the
            // left.
            this.gravity = when (orientation) {
                "right" -> Gravity.RIGHT
                else -> Gravity.LEFT
            }
        }

        binding.drawerLayout.addDrawerListener(object : SimpleDrawerListener() {
            override fun onDrawerSettled(drawerView: View) {
                this@DrawerWebActivity.finish()
            }
        })
        // Only the exact value "pull" enables pull-to-refresh, which reloads the original url
        // rather than the current page.
        if (supportPull == "pull") {
            binding.refreshLayout.setEnableRefresh(true)
            binding.refreshLayout.setOnRefreshListener {
                reloadWebPage()
            }
        } else {
            binding.refreshLayout.setEnableRefresh(false)
        }
    }

    private fun showDrawerLayout() {
        val fragmentManager = supportFragmentManager
        fragmentManager.beginTransaction().let {
            val fragment = WebViewFragment.newInstance(url)
            webViewFragment = fragment
            fragment.setProgressListener(object : WebProgressListener() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    binding.progressBar.progress = newProgress
                    // At 100 the bar hides and any pending refresh ends; any lower value shows the
                    // bar again.
                    if (newProgress == 100) {
                        binding.progressBar.visibility = View.GONE
                        binding.refreshLayout.finishRefresh()
                    } else {
                        binding.progressBar.visibility = View.VISIBLE
                    }
                }
            })
            fragment.addWebViewClientListener(object : WebViewClientListener {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // Any intercepted URL load also ends a pending refresh.
                    binding.refreshLayout.finishRefresh()
                    return false
                }
            })

            fragment.setWebTouchListener(object : WebTouchListener {
                override fun onTouch(v: WebView, event: MotionEvent): Boolean? {
                    // A press inside the page stops the DrawerLayout from intercepting the
                    // gesture, so page scrolls are not taken as drawer drags. Release or cancel
                    // restores interception.
                    when (event.actionMasked) {
                        MotionEvent.ACTION_DOWN -> {
                            disallowInterceptTouch()
                        }
                        MotionEvent.ACTION_UP,
                        MotionEvent.ACTION_CANCEL -> {
                            allowInterceptTouch()
                        }
                    }
                    return null
                }
            })

            it.replace(R.id.frgH5, fragment)
            it.commitAllowingStateLoss()
        }

        // The drawer opens only once the lifecycle is at least STARTED, plus 100 ms. The block
        // suspends while the activity is stopped.
        lifecycleScope.launchWhenStarted {
            delay(100)
            binding.drawerLayout.openDrawer(binding.drawerContainer)
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    fun reloadWebPage() {
        // Reloads the url received at launch, not the page currently shown.
        webViewFragment?.loadUrl(url)
    }

    // 禁止 DrawerLayout 拦截触摸事件（进入 WebView）
    fun disallowInterceptTouch() {
        binding.drawerLayout.requestDisallowInterceptTouchEvent(true)
    }

    // 允许 DrawerLayout 正常拦截触摸事件（滑动关闭）
    fun allowInterceptTouch() {
        binding.drawerLayout.requestDisallowInterceptTouchEvent(false)
    }

    companion object {
        fun start(
            context: Context,
            url: String,
            orientation: String?,
            widthPercent: Float = 1f,
            supportPull: String? = null
        ) {
            val intent = Intent(context, DrawerWebActivity::class.java)
            intent.putExtra("url", url)
            orientation?.let { intent.putExtra("orientation", it) }
            // Only a value strictly between 0 and 1 is sent. For example, 1.5 or 0 is omitted, and
            // the activity keeps its default of 1f.
            val wp: Float? = if (widthPercent > 0f && widthPercent < 1f) widthPercent else null
            wp?.let { intent.putExtra("widthPercent", it) }
            supportPull?.let { intent.putExtra("supportPull", it) }
            // 如果不是从 Activity 启动，需要添加 FLAG_ACTIVITY_NEW_TASK 标志
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
