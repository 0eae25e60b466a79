/*
 * Opens a right-side drawer and fills it with one of two fragments, chosen by the routed
 * "page_type" extra. ARouter injects that extra into pageType before the choice is made. The
 * activity also finishes itself when an action result with code -1 is posted.
 */
package com.seldatra.ilisten.mine.ui

import android.os.Bundle
import android.view.Gravity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.base.BaseDrawerActivity
import event.EventBus
import event.ActionResult

@Route(extras = 1, path = "/mine/msg/entry")
class MessageEntryActivity : BaseDrawerActivity() {

    @JvmField
    @Autowired(name = "page_type")
    var pageType = ""

    override fun getDrawerGravity(): Int {
        return Gravity.RIGHT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before pageType is read below; if it does not, pageType stays empty and
        // the entry fragment is shown.
        ARouter.getInstance().inject(this)

        openDrawer()

        // Only "msg_center" selects the message center, and any other value, including an empty
        // one, gives the entry fragment.
        val f = when (pageType) {
            "msg_center" -> MessageCenterFragment.newInstance()
            else -> MessageEntryFragment.newInstance()
        }
        setContainerFragment(f, 0.5f, false)
        EventBus.actionResult().observe(this, ::onResultFinish)
    }

    private fun onResultFinish(it: ActionResult?) {
        // Null results and any other code leave the activity open.
        if (it?.code == -1) {
            finish()
        }
    }
}
