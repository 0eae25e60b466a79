package router

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import app.account.AccountManager
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.facade.Postcard

/**
 * Pages that need login: a route whose extra has bit 0 set opens only for a logged-in user;
 * otherwise the login page opens and keeps the original request under "__after_action".
 */
object LoginGuard {
    private const val FLAG_NEED_LOGIN = 0x1
    private const val KEY_AFTER_ACTION = "__after_action"

    /** The login page's link, carrying the original request. */
    @JvmStatic
    fun buildLoginUri(postcard: Postcard): Uri {
        val origin = postcard.uri?.toString() ?: postcard.path
        return Uri.Builder()
            .path(RouterHelper.PATH_LOGIN)
            .appendQueryParameter(KEY_AFTER_ACTION, origin)
            .build()
    }

    /** Whether the route needs a logged-in user (its table entry is looked up first). */
    @JvmStatic
    fun needLogin(postcard: Postcard): Boolean {
        try {
            LogisticsCenter.completion(postcard)
        } catch (e: NoRouteFoundException) {
            return false
        }
        return (postcard.extra and FLAG_NEED_LOGIN) == FLAG_NEED_LOGIN
    }

    /** Opens the route, or the login page while no user is logged in and the route needs one. */
    @JvmStatic
    fun navigate(postcard: Postcard, context: Context): Any? {
        if (needLogin(postcard) && !AccountManager.isLoggedIn()) {
            RouterHelper.open(context, buildLoginUri(postcard))
            return null
        }
        return postcard.navigation(context)
    }

    /** The route's fragment, or null while no user is logged in and the route needs one. */
    @JvmStatic
    fun fragmentOf(postcard: Postcard): Fragment? {
        if (needLogin(postcard) && !AccountManager.isLoggedIn()) {
            return null
        }
        return postcard.navigation() as? Fragment
    }

    @JvmStatic
    fun createFragment(postcard: Postcard): Fragment? = fragmentOf(postcard)

    /** Runs [action], or opens the login page when [needLogin] is true. */
    @JvmStatic
    fun check(context: Context, needLogin: Boolean, action: () -> Unit) {
        if (needLogin) {
            RouterHelper.toLogin(context)
            return
        }
        action()
    }
}
