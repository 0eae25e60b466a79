/*
 * Shows the blocked-user list from UserBlackListFragment in a drawer on the right, opened as soon
 * as the activity is created.
 */
package com.seldatra.ilisten.mine.ui

import android.os.Bundle
import android.view.Gravity
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.base.BaseDrawerActivity
import com.seldatra.slip.UserBlackListFragment
import event.EventBus
import event.ActionResult

@Route(path = "/mine/user/black", extras = 1)
class UserBlackListActivity : BaseDrawerActivity() {

    override fun getDrawerGravity(): Int {
        return Gravity.RIGHT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // drawer
        openDrawer()

        // 主页
        setContainerFragment(
            UserBlackListFragment.newInstance(), 0.5F, false
        )

        EventBus.actionResult().observe(this) {
            onResultFinish(it)
        }
    }

    private fun onResultFinish(it: ActionResult) {
        // Closes only on an action result of -1, Activity.RESULT_OK; other codes keep the list
        // open.
        if (it.resultCode() == -1) {
            finish()
        }
    }
}
