/*
 * Click listener that closes MyAuthListActivity by finishing it, whatever view was clicked.
 */
package app.mine.account

import android.view.View
import com.seldatra.ilisten.mine.ui.MyAuthListActivity

class MyAuthListCloseListener(private val activity: MyAuthListActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        this.activity.finish()
    }
}
