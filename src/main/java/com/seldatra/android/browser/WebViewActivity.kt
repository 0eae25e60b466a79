/*
 * Shows a web page in a WebViewFragment, configured by intent extras that the companion start
 * method fills in. onCreate reads the extras and applies orientation and window flags before
 * setContentView. It then styles the toolbar, wires a chrome client and scroll listener into the
 * fragment, and loads the URL. The nested chrome client hands JavaScript dialogs to
 * LoadingManager's dialog plugin and drives the progress bar and title. Plugins listed by
 * LoadingManager get activity results and are released on destroy, and the back key goes to the
 * page, then to WebView history, then to default handling.
 */
package com.seldatra.android.browser

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.ActionMenuView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.browser.LoadingManager
import app.base.lib.browser.ResponseCallback
import app.base.lib.browser.ToolbarNavigationListener
import app.base.lib.browser.WebViewScrollListener
import app.web.bridge.ActivityPlugin
import app.common.util.StatusBarHelper
import com.seldatra.android.browser.handler.ResData
import kotlinx.android.synthetic.main.idd_browser_webview_activity.*
import org.json.JSONObject

open class WebViewActivity : AppCompatActivity() {
    /**
     * Holds the fragment, not a WebView. The fragment's own webView property is the real view and
     * may still be null.
     */
    lateinit var webView: WebViewFragment
    /**
     * Assigned in onCreate from the toolbar's title view. setTitleColor and setTitleText throw if
     * they run before that.
     */
    lateinit var txtTitle: TextView

    var url: String? = null
    var title: String? = null

    /**
     * Fullscreen modes: 0 changes nothing, 1 hides the status bar and toolbar, and 2 draws under a
     * transparent status bar with no toolbar. Mode 3 hides the status bar and requests an action
     * bar, and mode 4 is like 2 but keeps a transparent toolbar over a fake status bar.
     */
    var fullscreen: Int = 0
    /**
     * A value of -1 keeps the system behaviour, 0 asks for landscape and 1 locks portrait.
     */
    var orientation: Int = -1
    var toolbarColor: Int = Color.WHITE
    var textColor: Int = Color.WHITE
    var textColorOn: Int = Color.BLACK
    /**
     * Only set in mode 4, as the status bar height plus the toolbar height. In onCreate the
     * toolbar is usually not laid out yet, so its share can be 0.
     */
    var toolbarHeight: Int = 0

    /**
     * onCreate overwrites both icons with the extras, defaulting to -1, and setBackIcon ignores
     * any value that is not positive.
     */
    var backIcon: Int = R.drawable.idd_browser_ic_close
    var backIconOn: Int = R.drawable.idd_browser_ic_close

    var flag = false

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // 初始化回调
        onPreCreate()

        val intent = intent
        url = intent.getStringExtra("url")
        // A missing url extra falls back to a bundled blank asset page, so setUrl always gets a
        // value.
        if (url == null) {
            url = "file:///android_asset/seldatra/blank.html"
        }

        // An absent title becomes an empty string, and the value is URL-decoded. An empty title
        // leaves the header free for page titles later, through onReceivedTitle.
        title = intent.getStringExtra("title") ?: ""
        title = Uri.decode(title)

        fullscreen = intent.getIntExtra("fullscreen", 0)
        //orientation
        orientation = intent.getIntExtra("orientation", -1)
        //background_color
        toolbarColor = intent.getIntExtra("toolbar_color", Color.WHITE)
        //背景色为白色 字体默认色为白色
        textColor = intent.getIntExtra("text_color", Color.WHITE)
        textColorOn = intent.getIntExtra("text_color_on", Color.BLACK)
        backIcon = intent.getIntExtra("back_icon", -1)
        backIconOn = intent.getIntExtra("back_icon_on", -1)



        // 0: landscape, 1: portrait
        when(orientation) {
            // Landscape is requested only while the current configuration is portrait. An activity
            // already in landscape keeps requestedOrientation unchanged.
            0 -> if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            1 -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            else -> {}
        }

        val current = Build.VERSION.SDK_INT

        // These window changes must come before setContentView. requestWindowFeature in particular
        // throws once content has been added.
        when (fullscreen) {
            1 -> {
                //去掉通知栏
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }
            2, 4 -> {
                //将布局显示在状态栏
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                // statusBarColor exists only from Lollipop on. Older devices still lay out under
                // the status bar but keep its colour.
                if (current >= Build.VERSION_CODES.LOLLIPOP) {
                    //将状态栏设为透明色
                    window.statusBarColor = Color.TRANSPARENT
                }
                if (fullscreen == 4) {
                    StatusBarHelper.setLightStatusBar(this)
                }

            }
            3 -> {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)
                requestWindowFeature(Window.FEATURE_ACTION_BAR)
            }
        }

        setContentView(R.layout.idd_browser_webview_activity)

        // The toolbar becomes the support action bar, and the built-in title is switched off
        // because a custom TextView shows the title.
        setSupportActionBar(findViewById(R.id.toolbar))

        toolbar.setNavigationOnClickListener(ToolbarNavigationListener(this))

        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
        }

        this.txtTitle = toolbar.findViewById(R.id.tv_tbar_title)!!
        when (fullscreen) {
            1, 2 ->
                toolbar.visibility = View.GONE
            4 -> {
                //设置标题栏属性
                setBackIcon(backIcon)
                // Colour 0 is fully transparent ARGB, so the toolbar and the fake status bar strip
                // let the content beneath show through.
                setToolbarColor(0)
                //获取到状态栏的高度
                val id: Int = this.resources.getIdentifier("status_bar_height", "dimen", "android")
                val statusHeight = this.resources.getDimensionPixelSize(id)
                webview_fake_statusbar.minimumHeight = statusHeight
                webview_fake_statusbar.visibility = View.VISIBLE
                toolbarHeight = statusHeight+toolbar.height
                //设置标题栏字体颜色
                setTitleColor(textColor)
                setMenuTextColor(textColor)
                //获取到布局
                val set = ConstraintSet()
                val constraintLayout = findViewById<ConstraintLayout>(R.id.webview_root)
                set.clone(constraintLayout)
                set.connect(R.id.webview_fragment, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                set.applyTo(constraintLayout)
            }
        }

        setTitleText(title)
        // The cast throws if no fragment has this tag or if the fragment is of another type.
        val fragment = supportFragmentManager.findFragmentByTag("com.seldatra.android.browser.frg_webview")
        val webViewFragment = fragment as WebViewFragment
        webView = webViewFragment
        val chromeClient = WebViewChromeClient(this)
        val view = webViewFragment.webView

        // When the fragment has no WebView yet, the client is stored in the fragment's
        // chromeClient property instead.
        if (view != null) {
            view.webChromeClient = chromeClient
        } else {
            webViewFragment.chromeClient = chromeClient
        }

        webView.scrollListener = WebViewScrollListener(this)
        //打开网页
        url?.let {
            webView.setUrl(it)
        }

    }

    /**
     * Subclass hook that runs after super.onCreate but before any extra is read or the content
     * view is set. It is empty here.
     */
    open fun onPreCreate() {

    }

    /**
     * Runs later on the toolbar's message queue rather than at once. Inside each ActionMenuView it
     * casts every child to ActionMenuItemView, so any other child type throws.
     */
    fun setMenuTextColor(color: Int) {
        toolbar.post {
            for (i in 0 until toolbar.childCount) {
                val innerView: View = toolbar.getChildAt(i)
                if (innerView !is ActionMenuView) continue
                for (j in 0 until innerView.childCount) {
                    val menuButtonView = innerView.getChildAt(j) as ActionMenuItemView
                    menuButtonView.setTextColor(color)
                }
            }
        }
    }

    /**
     * Paints the toolbar and the fake status bar strip with the same colour. Java sees this method
     * as applyToolbarColor.
     */
    @JvmName("applyToolbarColor")
    fun setToolbarColor(color: Int) {
        toolbar?.setBackgroundColor(color)
        webview_fake_statusbar.setBackgroundColor(color)
    }

    @JvmName("applyBackIcon")
    fun setBackIcon(iconRes: Int) {
        if (iconRes > 0) {
            toolbar.post {
                toolbar.setNavigationIcon(iconRes)
            }
        }
    }

    override fun setTitleColor(color: Int) {
        txtTitle.setTextColor(color)
    }

    /**
     * A null or empty title leaves the current text in place instead of clearing it.
     */
    fun setTitleText(title: String?) {
        if (!title.isNullOrEmpty()) {
            txtTitle.text = title
        }
    }

    class WebViewChromeClient internal constructor(private val activity: WebViewActivity) :
        WebChromeClient() {
        override fun onJsAlert(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            // Returning false when no dialog plugin exists lets WebView show its own dialog. A
            // true result means the plugin must complete the JsResult, and confirm and prompt
            // follow the same pattern.
            val manager = LoadingManager
            return manager.dialogPlugin?.alert(activity, url, message, result) ?: false
        }

        override fun onJsConfirm(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            val manager = LoadingManager
            return manager.dialogPlugin?.confirm(activity, url, message, result) ?: false
        }

        override fun onJsPrompt(
            view: WebView, url: String, message: String,
            defaultValue: String, result: JsPromptResult
        ): Boolean {
            val manager = LoadingManager
            return manager.dialogPlugin?.prompt(activity, url, message, defaultValue, result) ?: false
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            activity.webview_progress.progress = newProgress
            // The bar hides at exactly 100 and reappears on any lower value, unless the app turned
            // page progress off.
            activity.webview_progress.visibility =
                if (newProgress == 100 || !LoadingManager.showProgress) View.GONE else View.VISIBLE
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            // Page titles apply only when the intent gave no title, and a title equal to the page
            // URL is skipped. For example, with no intent title, a page reporting its own URL as
            // its title leaves the header unchanged.
            if (activity.title.isNullOrEmpty() && view?.url != title) {
                activity.setTitleText(title)
            }
        }
    }


    /**
     * Each ActivityPlugin is detached from this activity before it is released. Other plugins are
     * only released, and all of this happens before super.onDestroy.
     */
    override fun onDestroy() {
        val manager = LoadingManager
        manager.plugins().forEach {
            if (it is ActivityPlugin) {
                it.detach(this)
            }
            it.release()
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // When controlState is 1, a message with backPressed set to 1 goes to the page channel and
        // the key is consumed. Otherwise WebView history is popped if possible, and with no
        // WebView or no history the key reaches default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            var canGoBack = false
            webView.webView?.let {
                if (webView.controlState.value == 1) {
                    // the page handles the back press itself
                    val backJ = ResData().apply {
                        setData(JSONObject().apply {
                            put("backPressed", 1)
                        })
                    }
                    // The anonymous ResponseCallback overrides nothing.
                    webView.sendMessage("page", backJ, object : ResponseCallback() {
                    })
                    canGoBack = true
                } else {
                    if (it.canGoBack()) {
                        it.goBack()
                        canGoBack = true
                    }
                }
            }
            if (canGoBack) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Results reach only ActivityPlugins whose isHandling reports true for this activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val manager = LoadingManager
        manager.plugins().forEach {
            if (it is ActivityPlugin && it.isHandling(this)) {
                it.handleActivityResult(this, requestCode, resultCode, data)
            }
        }
    }

    companion object {
        fun open(context: Context, url: String, title: String?, fullscreen: Int) {
            start(context, url, title, fullscreen)
        }

        /**
         * true maps to mode 1 and false to mode 0. Modes 2 to 4 need the Int overload.
         */
        fun open(context: Context, url: String, title: String?, fullscreen: Boolean) {
            start(context, url, title, if (fullscreen) 1 else 0)
        }

        /**
         * Writes every extra that onCreate reads, using the same defaults, and a null title is
         * simply left out. FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start
         * this screen.
         */
        fun start(context: Context, url: String, title: String?, fullscreen: Int) {
            val intent = Intent()
            intent.putExtra("url", url)
            title?.let { intent.putExtra("title", it) }
            intent.putExtra("fullscreen", fullscreen)
            intent.putExtra("orientation", -1)
            intent.putExtra("toolbar_color", Color.WHITE)
            //背景色为白色 字体默认色为白色
            intent.putExtra("text_color", Color.WHITE)
            //背景色为白色    字体变深色的颜色
            intent.putExtra("text_color_on", Color.BLACK)
            intent.putExtra("back_icon", -1)
            intent.putExtra("back_icon_on", -1)
            intent.setClass(context, WebViewActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
