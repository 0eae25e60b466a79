package com.seldatra.ilisten.mine.ui

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.base.BaseDrawerActivity

@Route(
    path = "/mine/user/age/switch/verify",
    extras = 1
)
class AgeSwitchVerifyActivity : BaseDrawerActivity() {

    @Autowired(name = "extra_masked_mobile")
    @JvmField
    var maskedMobile: String? = null

    override fun drawerGravity(): Int {
        return 3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openDrawer()
        // maskedMobile is passed on as it is and may be null when the route supplied no such
        // extra.
        setContainerFragment(AgeSwitchVerifyFragment.newInstance(maskedMobile), 0.5f, false)
    }

    companion object
}
