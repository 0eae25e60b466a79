/*
 * Shows a right-side drawer screen reached through the router path, with conv_id and conv_uid
 * injected as arguments. It waits for the view model's global config check before choosing a
 * fragment. A result of 1 shows a conv fragment by id, else by uid, else the main fragment. Any
 * other result shows a toast and finishes. The screen also finishes when the event bus reports an
 * action result with code -1.
 */
package com.seldatra.slip

import android.os.Bundle
import android.view.Gravity
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.ilisten.base.BaseDrawerActivity
import com.seldatra.slip.vm.ConvMainVM
import event.EventBus
import event.ActionResult
import kotlinx.coroutines.flow.collectLatest

@Route(path = "/slip/conv", extras = 1)
class SlipMainActivity : BaseDrawerActivity() {
    // args
    @JvmField
    @Autowired(name = "conv_id")
    var convId: String? = ""

    @JvmField
    @Autowired(name = "conv_uid")
    var convUid: String? = ""

    private val viewModel: ConvMainVM by viewModels()

    override fun getDrawerGravity(): Int = Gravity.RIGHT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before the fields are read below; an absent argument leaves the field
        // at "", so neither branch on it is taken.
        ARouter.getInstance().inject(this)
        openDrawer()

        // Collection only runs while the activity is at least started, so the config check waits
        // for the visible lifecycle.
        lifecycleScope.launchWhenStarted {
            // 0: feature closed, 1: open, anything else: check failed
            viewModel.checkGlobalConfig().collectLatest {
                when (it) {
                    0 -> {
                        ToastUtil.show(this@SlipMainActivity, R.string.slip_not_open)
                        finish()
                    }
                    1 -> {
                        // convId wins when both are set; with convId "a" and convUid "b" the id
                        // fragment is chosen.
                        val fragment = if (!convId.isNullOrEmpty()) {
                            SlipConvFragment.newInstanceWithConvId(convId!!)
                        } else if (!convUid.isNullOrEmpty()) {
                            SlipConvFragment.newInstanceWithConvUid(convUid!!)
                        } else {
                            SlipMainFragment.newInstance()
                        }
                        setContainerFragment(fragment, 0.5f, false)
                    }
                    else -> {
                        ToastUtil.show(this@SlipMainActivity, R.string.cmm_network_failed)
                        finish()
                    }
                }
            }
        }

        EventBus.actionResult().observe(this) {
            finishOnCancel(it)
        }
    }

    private fun finishOnCancel(result: ActionResult) {
        // Only -1 closes the screen; every other code is ignored.
        if (result.code == -1) {
            finish()
        }
    }
}
