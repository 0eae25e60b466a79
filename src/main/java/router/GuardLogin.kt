package router

import android.content.Context

/** Runs [action], or opens the login page instead when [needLogin] says no user is logged in. */
fun guardLogin(context: Context, needLogin: Boolean, action: () -> Unit) {
    if (needLogin) {
        RouterHelper.toLogin(context)
    } else {
        action()
    }
}
