/*
 * Hosts a single SearchFragment under a toolbar, seeded with the key passed through the router.
 * The lazy binding sets the content view on first use in setupToolbar, before the fragment
 * container is touched. On first creation the fragment is added synchronously with a fixed tag.
 * After recreation the fragment manager restores it, and the tag is used only to check that it
 * exists before the container is made visible.
 */
package com.seldatra.ilisten.story.ui

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.common.utils.ViewUtils
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.databinding.StyActivitySearchBinding
import com.seldatra.ilisten.story.ui.fragment.SearchFragment

@Route(path = "/story/search")
class SearchActivity : BaseActivity() {
    // region Property
    private val isTopTitleVisible: Boolean by lazy { resources.getBoolean(R.bool.sty_cfg_search_top_title_visible) }

    private val binding: StyActivitySearchBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        StyActivitySearchBinding.inflate(layoutInflater).apply {
            setContentView(this.root)
        }
    }

    @JvmField
    @Autowired(name = "key")
    var searchKey: String = ""

    private val fragmentTag = "SearchFragment"
    /**
     * Set only when loadSearchFragment creates the fragment, so it stays null after the activity
     * is recreated.
     */
    private var fragment: SearchFragment? = null

    // endregion

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)

        initViews()
        initStub()

        if (savedInstanceState == null) {
            loadSearchFragment()
        } else {
            val f = findSearchFragment()
            if (f != null) {
                binding.searchContainer.visibility = View.VISIBLE
            }
        }
    }

    // endregion

    // region Event

    private fun initViews() {
        setupToolbar()
    }

    private fun initStub() {
    }

    // endregion

    // region Handler

    private fun onNavigationClick(activity: SearchActivity, v: View) {
        activity.finish()
    }

    //endregion

    // region Functional
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)

        binding.toolbar.setNavigationOnClickListener { view ->
            onNavigationClick(this, view)
        }

        // When the top title is hidden, the toolbar's width is set to the full screen width
        // through its layout params. The cast requires the toolbar's parent to be a
        // ConstraintLayout.
        if (!isTopTitleVisible) {
            binding.toolbar.apply {
                this.layoutParams = (binding.toolbar.layoutParams as ConstraintLayout.LayoutParams)
                    .apply {
                        width = ViewUtils.getScreenWidth(this@SearchActivity)
                    }
            }
        }
    }

    fun findSearchFragment(): Fragment? {
        // Returns the first fragment whose tag matches, or null if none has been added or
        // restored.
        return supportFragmentManager.fragments.find { it.tag == fragmentTag }
    }

    fun loadSearchFragment() {
        // commitNow runs the transaction before returning, so findSearchFragment can see the
        // fragment right afterwards.
        supportFragmentManager
            .beginTransaction()
            .replace(
                binding.searchContainer.id,
                SearchFragment.newInstance(searchKey).apply {
                    this@SearchActivity.fragment = this
                },
                fragmentTag
            ).commitNow()
    }

    //endregion
}
