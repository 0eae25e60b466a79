/*
 * Shows the newest-content screen, with a toolbar and up to six containers. Each container holds a
 * NewestListFragment built from a one-letter code. onCreate reaches the lazy binding, which sets
 * the content view, then wires the toolbar and fills each container. The comic and e-book
 * containers are filled only when their info routes are registered; otherwise they are hidden.
 */
package com.seldatra.ilisten.story.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.base.router.RouterRegistry
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.databinding.StoryActivityNewestListBinding
import com.seldatra.ilisten.story.ui.fragment.NewestListFragment
import router.RouterHelper

@Route(path = "/content/newest")
class NewestActivity : BaseActivity() {

    /**
     * The first read of the binding also sets the content view. That read happens in
     * bindListeners, so the layout is attached before loadFragments looks up any container id.
     */
    private val binding: StoryActivityNewestListBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        StoryActivityNewestListBinding.inflate(layoutInflater).apply {
            setContentView(this.root)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initViews()
    }

    // region Event

    private fun initViews() {
        bindListeners()
        loadFragments()
    }

    private fun bindListeners() {
        binding.toolbar.setNavigationOnClickListener { view ->
            onNavigationClick(this, view)
        }
        binding.toolbar.setOnMenuItemClickListener { item ->
            onMenuItemClick(this, item)
        }
    }

    //endregion

    //region Functional

    fun loadFragments() {
        // Each container gets its own transaction, committed with state loss allowed. The commit
        // does not throw if state was already saved, and the transaction runs later on the main
        // thread rather than inside this call.
        supportFragmentManager.beginTransaction()
            .replace(binding.frgStory.id, NewestListFragment.newInstance("S"))
            .commitAllowingStateLoss()
        supportFragmentManager.beginTransaction()
            .replace(binding.frgKnowledge.id, NewestListFragment.newInstance("K"))
            .commitAllowingStateLoss()
        // Comic and e-book lists are shown only when their routes are registered
        if (RouterRegistry.hasRoute("/comic/info")) {
            supportFragmentManager.beginTransaction()
                .replace(binding.frgComic.id, NewestListFragment.newInstance("C"))
                .commitAllowingStateLoss()
        } else {
            binding.frgComic.visibility = View.GONE
        }
        if (RouterRegistry.hasRoute("/ebook/info")) {
            supportFragmentManager.beginTransaction()
                .replace(binding.frgEBook.id, NewestListFragment.newInstance("B"))
                .commitAllowingStateLoss()
        } else {
            binding.frgEBook.visibility = View.GONE
        }
        supportFragmentManager.beginTransaction()
            .replace(binding.frgMusic.id, NewestListFragment.newInstance("M"))
            .commitAllowingStateLoss()
        supportFragmentManager.beginTransaction()
            .replace(binding.frgArticle.id, NewestListFragment.newInstance("W"))
            .commitAllowingStateLoss()
    }

    //endregion

    // region Handler

    private fun onNavigationClick(activity: NewestActivity, it: View) {
        activity.finish()
    }

    private fun onMenuItemClick(activity: NewestActivity, item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_search -> {
                RouterHelper.navigate(activity, "/home/search")
            }
        }
        // Returns true for every item, so clicks on items other than search are treated as handled
        // too.
        return true
    }

    // endregion
}
