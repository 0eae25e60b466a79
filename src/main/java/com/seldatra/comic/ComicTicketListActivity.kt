/*
 * Shows a two-tab pager of ticket lists for a chapter and returns the chosen ticket IDs to the
 * caller. onCreate injects the route extras chapterId and needCount before anything reads them,
 * because the lazy view model and each page fragment are built from those values. The view model's
 * checkedFlow drives the result text and the confirm button. When a result arrives with a first
 * value of zero and a third value of true, the selected IDs go under "res" and the activity
 * finishes with RESULT_OK. TicketResultContract builds the launching intent and reads that array
 * back.
 */
package com.seldatra.comic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.seldatra.comic.databinding.ComicTicketActivityListBinding
import com.seldatra.comic.vm.ComicTicketVM
import com.seldatra.comic.vo.TicketInfo
import com.seldatra.ilisten.base.BaseActivity
import api.ApiPaths
import kotlinx.coroutines.flow.collectLatest
import router.RouterHelper

@Route(path = "/comic/ticket", extras = 1)
class ComicTicketListActivity : BaseActivity() {
    @Autowired(name = "comic_chp_id")
    @JvmField
    var chapterId: String? = null

    @Autowired(name = "need_count")
    @JvmField
    var needCount: Int = 1

    /**
     * Inflating here also sets the content view, so the first access attaches the layout to the
     * activity; that first access is in setupToolbar, during setupPager.
     */
    val binding: ComicTicketActivityListBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ComicTicketActivityListBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }

    private val viewModel: ComicTicketVM by viewModels {
        // This factory runs on the first access of viewModel, which comes after inject, so it sees
        // the injected values; a null chapterId is passed as an empty string.
        ComicTicketVM.Factory(chapterId ?: "", needCount, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setupPager and observeResult, since both read chapterId and
        // needCount, through the fragments and through the view model.
        ARouter.getInstance().inject(this)
        setupPager()
        observeResult()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.comic_menu_ticket, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action) {
            openVoucherDetail()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun observeResult() {
        // Collection is suspended while the activity is below STARTED, so results are only applied
        // to the UI while it is visible.
        lifecycleScope.launchWhenStarted {
            viewModel.checkedFlow.collectLatest { result ->
                binding.txtResult.text = getString(R.string.comic_ticket_result, result.second.size)
                // The button is enabled only when the first value is zero; for example, a first
                // value of 2 leaves confirm disabled.
                binding.btnConfirm.isEnabled = result.first == 0

                // A zero first value alone only enables confirm; the activity returns its result
                // only when the third value is also true.
                if (result.first == 0 && result.third) {
                    val intent = Intent()
                    // The key "res" must match the key that TicketResultContract.parseResult
                    // reads.
                    intent.putExtra("res", result.second)

                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    private fun setupPager() {
        setupToolbar()

        binding.vpList.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return 2
            }

            override fun createFragment(position: Int): Fragment {
                // The last argument is true only for page 0, which setTabTitle labels as the valid
                // tickets; page 1 holds the invalid ones.
                return ComicTicketListFragment.newInstance(
                    chapterId,
                    needCount,
                    position == 0
                )
            }
        }
        // 关闭 ViewPager2 内部列表的越界滚动效果
        binding.vpList.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER

        // attach must follow setting the adapter, since the mediator needs the adapter to build
        // one tab per page.
        TabLayoutMediator(binding.tabTicket, binding.vpList) { tab, position ->
            setTabTitle(tab, position)
        }.attach()

        binding.btnConfirm.setOnClickListener {
            onSubmitClick(it)
        }

        // Without a chapter ID, the confirm area stays hidden on both pages and no page callback
        // is registered. With one, the area starts visible and is then shown only while page 0 is
        // selected.
        binding.bottomGroup.visibility = if (!chapterId.isNullOrEmpty()) {
            binding.vpList.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageSelected(position: Int) {
                    binding.bottomGroup.visibility = if (position == 0) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            })
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun setTabTitle(tab: TabLayout.Tab, position: Int) {
        when (position) {
            0 -> {
                tab.setText(R.string.comic_ticket_valid)
            }
            1 -> {
                tab.setText(R.string.comic_ticket_invalid)
            }
        }
    }

    private fun onSubmitClick(it: View) {
        // This only asks the view model to check the selection; the activity finishes in
        // observeResult, once checkedFlow emits a result that qualifies.
        viewModel.checkSelectedResult(true)
    }

    private fun openVoucherDetail() {
        val title = getString(R.string.comic_ticket_consume_title)
        val url = ApiPaths.INSTANCE.api("combine/voucher_detail")

        RouterHelper.openUrl(this@ComicTicketListActivity, title, url)
    }

    /*** Toolbar ***/
    fun setupToolbar() {
        setSupportActionBar(binding.toolbar)

        binding.toolbar.setNavigationOnClickListener {
            onNavigationClick(it)
        }
    }

    private fun onNavigationClick(it: View) {
        // Finishing here sets no result, so TicketResultContract yields an empty array.
        finish()
    }

    /*** Contract ***/
    class TicketResultContract : ActivityResultContract<TicketInfo, Array<String>>() {
        override fun createIntent(context: Context, input: TicketInfo): Intent {
            val intent = Intent(context, ComicTicketListActivity::class.java).apply {
                // These extra keys equal the @Autowired names, so injection fills chapterId and
                // needCount from this intent.
                putExtra("comic_chp_id", input.chapterId)
                putExtra("need_count", input.needCount)
            }
            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Array<String> {
            // resultCode is not checked; any return without an intent, such as a cancel, gives an
            // empty array.
            return intent?.getStringArrayExtra("res") ?: emptyArray()
        }
    }
}
