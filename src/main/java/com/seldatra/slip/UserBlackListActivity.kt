/*
 * Route target that opens a drawer hosting the blacklist fragment and closes the screen when a
 * RESULT_OK event arrives on ResultBus.
 */
package com.seldatra.slip

import android.os.Bundle
import bus.ResultBus
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.base.BaseDrawerActivity
import event.ResultEvent

@Route(extras = 1, path = "/slip/conv/black")
class UserBlackListActivity : BaseDrawerActivity() {
    override fun getDrawerGravity(): Int {
        return 5
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openDrawer()

        setContainerFragment(UserBlackListFragment.newInstance(), 0.5f, false)
        ResultBus.get().observe(this) { event ->
            onBlackListResult(event)
        }
    }

    private fun onBlackListResult(event: ResultEvent) {
        // Any other result code leaves the screen open.
        when (event.resultCode) {
            RESULT_OK -> {
                finish()
            }
        }
    }
}
