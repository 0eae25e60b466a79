/*
 * Opens a right-side drawer at once and fills it with a fragment built from the intent's cfg_type
 * and page_title extras, passing 0.5f and false to setContainerFragment.
 */
package com.seldatra.ilisten.mine.ui

import android.os.Bundle
import android.view.Gravity
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.base.BaseDrawerActivity
import event.EventBus

@Route(path = "/setting/time/dynamic", extras = 1)
class UserTimeDynamicSetActivity : BaseDrawerActivity() {

    override fun getDrawerGravity(): Int = Gravity.RIGHT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openDrawer()
        setContainerFragment(UserTimeDynamicSetFragment.newInstance(
            intent.getStringExtra("cfg_type"), intent.getStringExtra("page_title")
        ), 0.5f, false)
        EventBus.actionResult().observe(this){
            // An action result with code -1 finishes the activity.
            if (it.code == -1) {
                finish()
            }
        }
    }

}
