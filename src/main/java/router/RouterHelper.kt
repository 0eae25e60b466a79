/*
 * Nearly every public method here is an alias that funnels into a few cores: build for postcards,
 * getService for services, toLogin for the login page, and the open overloads for links. An http
 * or https link goes to openWeb. Any other link is parsed into a Uri, tagged for dispatch when
 * RouterRegistry knows its path, and handed to ARouter. openWeb builds an explicit intent by class
 * name and picks the drawer or the plain browser activity from a "|"-separated mode string. Login
 * gating here reads SettingsAccessor.
 */
package router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import app.settings.SettingsAccessor
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.base.router.RouterRegistry

/**
 * Opens pages and finds services: ARouter paths, the app's route links (handled by the
 * RouteHandler a module registered), and web links (in-app browser).
 */
object RouterHelper {
    /** Postcards with this tag are handed to the registered RouteHandler by the pretreatment service. */
    const val TAG_DISPATCH = "TAG_HANDLE_BY_IDD_DISPATCH"
    /**
     * Route of the login page; toLogin, every alias that calls it, and LoginGuard.buildLoginUri
     * all target it.
     */
    const val PATH_LOGIN = "/mine/login"
    const val PATH_VIP_PAY = "/order/vip/pay"
    private const val WEB_ACTIVITY = "com.seldatra.android.browser.WebViewActivity"
    private const val DRAWER_WEB_ACTIVITY = "com.seldatra.ilisten.content.ui.DrawerWebActivity"

    @JvmStatic
    fun build(path: String): Postcard = ARouter.getInstance().build(path)

    @JvmStatic
    fun build(uri: Uri): Postcard = ARouter.getInstance().build(uri)

    @JvmStatic
    fun buildPostcard(path: String): Postcard = build(path)

    @JvmStatic
    fun postcard(path: String): Postcard = build(path)

    @JvmStatic
    fun route(path: String): Postcard = build(path)

    @JvmStatic
    fun routeOf(path: String): Postcard = build(path)

    @JvmStatic
    fun routeFor(path: String): Postcard = build(path)

    @JvmStatic
    fun buildService(path: String): Any? = build(path).navigation()

    /**
     * Looks a service up by its class through ARouter; the result is passed on unchecked, and
     * requireService is the variant that insists on one.
     */
    @JvmStatic
    fun <T> getService(service: Class<out T>): T = ARouter.getInstance().navigation(service)

    @JvmStatic
    fun <T> service(service: Class<out T>): T = getService(service)

    @JvmStatic
    fun <T> findService(service: Class<out T>): T = getService(service)

    /**
     * Throws IllegalStateException naming the class when ARouter returns no implementation of the
     * service.
     */
    @JvmStatic
    fun <T> requireService(service: Class<out T>): T = getService(service)
        ?: throw IllegalStateException("no service " + service.name)

    @JvmStatic
    fun <T> serviceOrNull(service: Class<out T>): T? = getService(service)

    @JvmStatic
    fun <T> getServiceOrNull(service: Class<out T>): T? = getService(service)

    fun isWebLink(link: String?): Boolean = URLUtil.isHttpUrl(link) || URLUtil.isHttpsUrl(link)

    /**
     * Opens a link: a web link in the browser, an app route through its RouteHandler, a plain path
     * through ARouter with the query as string extras. Returns false for an empty link.
     */
    @JvmStatic
    fun open(context: Context, link: String?): Boolean {
        if (link.isNullOrEmpty()) return false
        // Web links skip Uri parsing and ARouter entirely.
        if (isWebLink(link)) {
            openWeb(context, null, link)
            return true
        }
        // Anything else, such as "/mine/login?x=1", is parsed and treated as a route.
        return open(context, Uri.parse(link))
    }

    @JvmStatic
    fun open(context: Context, uri: Uri?): Boolean {
        if (uri == null) return false
        if (isWebLink(uri.toString())) {
            openWeb(context, null, uri.toString())
            return true
        }
        val path = uri.path
        // ARouter needs a path, so a Uri without one, such as a bare scheme and host, is refused
        // with false.
        if (path.isNullOrEmpty()) return false
        val postcard = ARouter.getInstance().build(uri)
        // A route that a module registered with RouterRegistry gets the dispatch tag, so the
        // pretreatment service passes it to that module's RouteHandler instead of ARouter opening
        // it as a plain page.
        if (RouterRegistry.hasRoute(path)) {
            postcard.tag = TAG_DISPATCH
        }
        // The navigation result is not read, so true means only that the postcard was handed to
        // ARouter.
        postcard.navigation(context)
        return true
    }

    /**
     * Opens a page: [url] (a web link or route link) or an ARouter [path]. A page that needs login
     * opens the login page instead while no user is logged in. [animation]/[options]/[backType]
     * name a drawer layout "drawlayout|left|0.5" for web pages.
     */
    @JvmStatic
    fun open(
        context: Context,
        title: String? = null,
        url: String? = null,
        needLogin: Boolean = false,
        path: String? = null,
        enablePushContainer: Boolean = false,
        animation: String? = null,
        options: String? = null,
        backType: String? = null
    ): Boolean {
        // The login check comes before any link is looked at, so a gated call opens the login page
        // and reports false even when url and path are both null.
        if (needLogin && !SettingsAccessor.isLoggedIn()) {
            toLogin(context)
            return false
        }
        // The first non-null of the three layout arguments wins; it is used only for web links.
        val layout = animation ?: options ?: backType
        // url takes precedence over path; with both null, nothing opens.
        val link = url ?: path ?: return false
        if (isWebLink(link)) {
            openWeb(context, title, link, openMode = layout)
            return true
        }
        // A non-web link goes through the string open, which ignores title and layout.
        return open(context, link)
    }

    @JvmStatic
    fun navigate(context: Context, link: String?): Boolean = open(context, link)

    @JvmStatic
    fun navigate(context: Context, uri: Uri?): Boolean = open(context, uri)

    @JvmStatic
    fun navigate(context: Context, link: String?, title: String?): Boolean {
        if (link != null && isWebLink(link)) {
            openWeb(context, title, link)
            return true
        }
        return open(context, link)
    }

    @JvmStatic
    fun navigate(context: Context, url: String?, isWeb: Boolean, openMode: String? = null): Boolean {
        if (url.isNullOrEmpty()) return false
        // isWeb forces the browser without checking the scheme, so a route path given here is
        // loaded as a web address.
        if (isWeb) {
            openWeb(context, null, url, openMode = openMode)
            return true
        }
        return open(context, url)
    }

    /** Opens the login page. */
    @JvmStatic
    fun navigate(context: Context?) = toLogin(context)

    @JvmStatic
    fun navigateWith(context: Context, link: String?): Boolean = open(context, link)

    @JvmStatic
    fun navigateDefault(context: Context?) = toLogin(context)

    @JvmStatic
    fun openUri(context: Context, uri: Uri?): Boolean = open(context, uri)

    @JvmStatic
    fun openUri(context: Context, uri: String?): Boolean = open(context, uri)

    @JvmStatic
    fun openPath(context: Context, path: String): Boolean = open(context, path)

    @JvmStatic
    fun openPage(context: Context, link: String?): Boolean = open(context, link)

    @JvmStatic
    fun openLink(context: Context, link: String?): Boolean = open(context, link)

    @JvmStatic
    fun jump(context: Context, link: String?): Boolean = open(context, link)

    @JvmStatic
    fun openUrl(context: Context, url: String?): Boolean = open(context, url)

    /**
     * Opens [url]; a web link opens in the browser with [title]. [popup]/[layoutSpec] open it in a
     * drawer ("drawlayout|right|0.5").
     */
    @JvmStatic
    fun openUrl(
        context: Context,
        title: String? = null,
        url: String?,
        popup: Boolean = false,
        layoutSpec: String? = null
    ): Boolean {
        if (url.isNullOrEmpty()) return false
        if (isWebLink(url)) {
            // layoutSpec is used only when popup is true; otherwise the page opens in the plain
            // browser even if a spec is given.
            openWeb(context, title, url, openMode = if (popup) layoutSpec else null)
            return true
        }
        return open(context, url)
    }

    /**
     * Opens a web page in the in-app browser, or in a drawer when [openMode]/[layout] is
     * "drawlayout|left|right|widthPercent".
     */
    @JvmStatic
    fun openWeb(
        context: Context,
        title: String? = null,
        url: String,
        needLogin: Boolean = false,
        inApp: Boolean = true,
        openMode: String? = null,
        layout: String? = null,
        style: Int = 0,
        titleColor: Int? = null,
        statusBar: Int = 0,
        titleBarColor: Int? = null,
        fullscreen: Int = 0
    ) {
        if (needLogin && !SettingsAccessor.isLoggedIn()) {
            toLogin(context)
            return
        }
        val mode = openMode ?: layout
        val intent = Intent()
        val parts = mode?.split("|")
        // For example, "drawlayout|right|0.5" splits into three parts: the drawer activity gets
        // orientation "right" and widthPercent 0.5f. "drawlayout|left" gets no width, and a third
        // part that is not a number is skipped. Any other mode, or one with fewer than two parts,
        // opens the plain browser.
        if (parts != null && parts.size >= 2 && parts[0] == "drawlayout") {
            intent.setClassName(context, DRAWER_WEB_ACTIVITY)
            intent.putExtra("url", url)
            intent.putExtra("orientation", parts[1])
            parts.getOrNull(2)?.toFloatOrNull()?.let { intent.putExtra("widthPercent", it) }
        } else {
            intent.setClassName(context, WEB_ACTIVITY)
            intent.putExtra("url", url)
            title?.let { intent.putExtra("title", it) }
            // Zero values of fullscreen, style and statusBar are not put, and titleBarColor takes
            // precedence over titleColor for the toolbar colour.
            if (fullscreen != 0) intent.putExtra("fullscreen", fullscreen)
            if (style != 0) intent.putExtra("style", style)
            if (statusBar != 0) intent.putExtra("status_bar", statusBar)
            (titleBarColor ?: titleColor)?.let { intent.putExtra("toolbar_color", it) }
        }
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    @JvmStatic
    fun toLogin(context: Context?) {
        // The context may be null; it is passed to ARouter's navigation as is.
        build(PATH_LOGIN).navigation(context)
    }

    @JvmStatic
    fun openLogin(context: Context?) = toLogin(context)

    @JvmStatic
    fun login(context: Context?) = toLogin(context)

    @JvmStatic
    fun navigateLogin(context: Context?) = toLogin(context)

    @JvmStatic
    fun openPayPage(context: Context?) {
        // Opens the VIP payment route with no parameters and no login check.
        build(PATH_VIP_PAY).navigation(context)
    }
}
