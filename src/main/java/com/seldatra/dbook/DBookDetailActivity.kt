/*
 * Resolves a DBook id from the route extras into its experience object and forwards there.
 * onCreate checks the id, then collects the view model's flow through ResourceCollector while the
 * activity is started. That collector navigates or shows a toast, then finishes this screen
 * without a closing animation.
 */
package com.seldatra.dbook

import android.app.Activity
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.SchemeHost
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.dbook.vm.DBookDetailVM
import com.seldatra.ilisten.base.R
import kotlinx.coroutines.launch

@Route(path = "/dbook/info")
class DBookDetailActivity : AppCompatActivity(), SchemeHost {
    @Autowired(name = "dbook_id")
    @JvmField
    var dbookId: String? = null

    private val viewModel: DBookDetailVM by viewModels()

    /**
     * Runs on every exit, including those ResourceCollector triggers, so no close transition
     * plays.
     */
    override fun finish() {
        super.finish()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, 0)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before the check below, since injection fills dbookId from the intent
        // extras.
        ARouter.getInstance().inject(this)

        if (dbookId.isNullOrEmpty()) {
            ToastUtil.show(this, R.string.cmm_wrong_param)
            finish()
            return
        }

        lifecycleScope.launch {
            // Each return to STARTED collects the cold flow again, which calls getInfo and queries
            // the server once more.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getInfo(dbookId!!).collect(ResourceCollector(this@DBookDetailActivity))
            }
        }
    }
}
