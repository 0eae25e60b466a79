/*
 * Routed screen that loads experiences of one type and chooses its layout from the view model's
 * answer. onCreate injects the type, wires the drawer and starts collectors before calling load. A
 * listFlow value of 0 opens the add dialog directly, and 1 shows MyExperiencesFragment in a
 * drawer. The activity finishes once the drawer settles, or on pause while the dialog shows.
 */
package com.seldatra.ilisten.time.ui

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.base.listener.SimpleDrawerListener
import com.seldatra.ilisten.time.R
import com.seldatra.ilisten.time.databinding.TimActivityMyExperienceBinding
import com.seldatra.ilisten.time.ui.view.AddExperienceDialog
import com.seldatra.ilisten.time.vm.MyExperienceVM
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Route(path = "/time/my/exper")
class MyExperienceActivity : BaseActivity() {

    /**
     * Experience type passed to load; stays 14 unless the route supplies a "type" extra.
     */
    @JvmField
    @Autowired(name = "type")
    var experienceType: Int = 14

    /**
     * The first access inflates the layout and sets it as the content view, which happens in
     * initDrawerLayout.
     */
    val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        TimActivityMyExperienceBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }
    val viewModel by viewModels<MyExperienceVM>()

    /**
     * Kept so dismissAddDialog and onPause can check whether it is showing.
     */
    var dialog: AddExperienceDialog? = null

    override fun isSlideable() = true

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    fun showAddDialog() {
        dialog = AddExperienceDialog(this@MyExperienceActivity).apply { show() }
    }

    fun dismissAddDialog() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }

    private fun initVM() {
        lifecycleScope.launchWhenCreated {
            viewModel.listFlow.collectLatest {
                when (it) {
                    0 -> {
                        //直接进入添加界面
                        binding.root.post {
                            showAddDialog()
                        }
                    }
                    1 -> {
                        //切换为 drawer 布局
                        showDrawerLayout()
                    }
                    else -> {}
                }
            }
        }

        lifecycleScope.launch {
            viewModel.addDialogFlow
                .flowWithLifecycle(lifecycle)
                .collectLatest {
                dismissAddDialog()
            }
        }
    }

    private fun initDrawerLayout() {
        binding.drawerContainer.apply {
            layoutParams = layoutParams.apply {
                // The drawer panel is 80% of screen width; for example, a 1080 px screen gives 864
                // px.
                width = (DensityUtils.getScreenSize(this@MyExperienceActivity).x * 0.8f).toInt()
            }
        }
        binding.drawer.addDrawerListener(object : SimpleDrawerListener() {
            override fun onDrawerSettled(drawerView: View) {
                this@MyExperienceActivity.finish()
            }
        })
    }

    private fun showDrawerLayout() {
        // Committing with state loss allowed means a call after state is saved does not throw.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.drawerContainer, MyExperiencesFragment())
        }.commitAllowingStateLoss()
        lifecycleScope.launchWhenStarted {
            // Waits 100 ms after the fragment replacement before opening the drawer, and only
            // while the activity is started.
            delay(100)
            binding.drawer.openDrawer(binding.drawerContainer)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)

        initDrawerLayout()
        initVM()

        viewModel.load(experienceType)
    }

    override fun onPause() {
        // Leaving while the add dialog is open finishes the whole screen.
        if (dialog?.isShowing == true) {
            finish()
        }
        super.onPause()
    }
}
