/*
 * Routed screen that shows one panel page fragment, chosen by the layoutId extra, under a toolbar
 * titled from the title extra. onCreate injects both extras, then sets up the toolbar, whose first
 * use of binding inflates the layout and so creates fragment_container. The fragment is added only
 * on a fresh start, because the fragment manager restores it after recreation.
 */
package com.seldatra.ilisten.hd

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.common.util.StatusBarUtils
import com.seldatra.android.ilisten.panel.ui.PanelPageItemFragment
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.hd.databinding.ActivityPanelContentBinding
import panel.PanelParams

@Route(path = "/main/panelContent")
class PanelContentActivity : BaseActivity() {
    @JvmField
    @Autowired(name = "layoutId")
    var layoutId: String? = null

    @JvmField
    @Autowired(name = "title")
    var title: String? = null

    private val fragmentTag = "PanelContentFragment"

    /**
     * The first access inflates the layout and sets it as the content view. So fragment_container
     * exists only after something has touched binding.
     */
    private val bindingLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val binding = ActivityPanelContentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding
    }
    val binding: ActivityPanelContentBinding
        get() = bindingLazy.value

    fun shouldShowToolbar(): Boolean? {
        return true
    }

    override fun setupStatusBar() {
        StatusBarUtils.applyStyle(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before setupToolbar and loadPanelFragment so they read the extras rather than
        // the null defaults.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        setupToolbar()
        if (savedInstanceState == null) {
            loadPanelFragment()
        }
    }

    private fun setupToolbar() {
        // An empty or null title leaves the toolbar title as the layout set it.
        title?.takeIf { it.isNotEmpty() }?.let {
            binding.toolbar.title = it
        }
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    fun loadPanelFragment() {
        // Empty counts as missing: layoutId "" closes the activity without adding any fragment.
        val viewId = layoutId?.takeIf { it.isNotEmpty() }
        if (viewId == null) {
            finish()
            return
        }
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                PanelPageItemFragment.newInstance(
                    PanelParams().apply {
                        setSource("panelContent")
                        setLayoutId(viewId)
                    }
                ),
                fragmentTag
            )
            .commitNow()
    }
}
