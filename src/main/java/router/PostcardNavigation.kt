package router

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard

/** Opens a built route from [context]. */
fun Postcard.navigate(context: Context): Any? = navigation(context)

/** Opens a built route from [context]. */
fun Postcard.navigateTo(context: Context): Any? = navigation(context)
