/*
 * Opens the /mine/pocket route through ARouter on any click, ignoring the view.
 */
package app.hd.startup

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

object PocketClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/mine/pocket").navigation()
    }

}
