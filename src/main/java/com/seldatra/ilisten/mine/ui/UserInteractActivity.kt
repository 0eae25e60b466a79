/*
 * Opens a right-side drawer holding a FollowInteractFragment for the user whose id arrives in the
 * routed "user_id" extra. onCreate injects the extra first. It rejects a missing, empty or "0" id
 * by showing a toast and finishing; otherwise it places the fragment and opens the drawer.
 */
package com.seldatra.ilisten.mine.ui

import android.os.Bundle
import android.view.Gravity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.ilisten.base.BaseDrawerActivity
import com.seldatra.ilisten.content.R
import com.seldatra.ilisten.mine.ui.fragment.FollowInteractFragment

@Route(path = "/mine/user/interact", extras = 1)
class UserInteractActivity : BaseDrawerActivity() {

    @Autowired(name = "user_id")
    @JvmField
    var userId: String? = null

    override fun getDrawerGravity(): Int  = Gravity.RIGHT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)

        // This check must come after injection, since userId stays null until then.
        if (userId.isNullOrEmpty() || userId == "0") {
            ToastUtil.show(this, R.string.cmm_prams_error)
            finish()
            return
        }
        val fragment = FollowInteractFragment.newInstance(userId!!, false)
        this.setContainerFragment(fragment, 0.5f, false)
        this.openDrawer()
    }
}
