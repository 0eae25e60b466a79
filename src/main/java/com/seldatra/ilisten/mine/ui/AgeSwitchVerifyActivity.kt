/*
 * Drawer activity for the age switch verification route. It fills maskedMobile from the intent
 * through ARouter, opens the drawer and hosts AgeSwitchVerifyFragment built with that value.
 */
package com.seldatra.ilisten.mine.ui

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.base.BaseDrawerActivity

@Route(
    path = "/mine/user/age/switch/verify",
    extras = 1
)
class AgeSwitchVerifyActivity : BaseDrawerActivity() {

    @Autowired(name = "extra_masked_mobile")
    @JvmField
    var maskedMobile: String? = null

    override fun getDrawerGravity(): Int {
        return 3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before newInstance below; otherwise the fragment would receive null
        // instead of the passed mobile.
        ARouter.getInstance().inject(this)
        openDrawer()
        setContainerFragment(AgeSwitchVerifyFragment.newInstance(maskedMobile), 0.5f, false)
    }

    companion object
}
