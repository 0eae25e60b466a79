package router

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.Postcard

/** The fragment a route names, or null when the route names none. */
fun Postcard.fragment(): Fragment? = LoginGuard.fragmentOf(this)
