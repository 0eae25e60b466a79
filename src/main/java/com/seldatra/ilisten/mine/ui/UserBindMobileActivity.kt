/*
 * Hosts the mobile bind or change screen in a drawer and passes the injected tip message and bind
 * type to UserBindMobileFragment. The activity closes itself when an action result with code -1,
 * the value of Activity.RESULT_OK, is posted on the event bus.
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

@Route(path = "/mine/user/bind/mobile", extras = 1)
class UserBindMobileActivity : BaseDrawerActivity() {
    // tipsMsg - 提示
    @Autowired(name = "tipsMsg")
    @JvmField
    var tipsMsg: String? = null

    // drawerGravity - 位置
    @Autowired(name = "drawerGravity")
    @JvmField
    var drawerGravity: Int = Gravity.RIGHT

    // bindType - 更换/绑定
    @Autowired(name = "bindType")
    @JvmField
    var bindType: Int = 1

    companion object {}

    override fun getDrawerGravity(): Int {
        // Only LEFT and RIGHT are kept; any other value, such as Gravity.START or Gravity.TOP,
        // falls back to RIGHT.
        return when (drawerGravity) {
            Gravity.LEFT, Gravity.RIGHT -> drawerGravity
            else -> Gravity.RIGHT
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Before super.onCreate: the drawer reads drawerGravity there.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)

        // drawer
        openDrawer()

        // 主页
        setContainerFragment(
            UserBindMobileFragment.newInstance(tipsMsg, bindType), 0.5F, false
        )

        EventBus.actionResult()
            .observe(this) {
                onResultFinish(it)
            }
    }

    private fun onResultFinish(it: ActionResult) {
        // Any other result code leaves the bind screen open.
        if (it.resultCode() == -1) {
            finish()
        }
    }
}
