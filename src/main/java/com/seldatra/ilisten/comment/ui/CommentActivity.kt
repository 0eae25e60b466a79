/*
 * Shows the comment screen inside a drawer. In onCreate, ARouter params are injected and checked,
 * the drawer is sized, two ViewModel flows are collected while resumed, and the config load
 * starts. The first successful load adds the list fragment, asks for an edit or own-comment pane
 * and opens the drawer. A failed load closes the page with a toast. The edit ViewModel's action
 * codes then swap fragments in the shared edit container.
 */
package com.seldatra.ilisten.comment.ui

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.android.common.utils.ViewUtils
import com.seldatra.android.widget.hintlayout.HintLayout
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.base.listener.SimpleDrawerListener
import com.seldatra.ilisten.base.utils.ActivityUtils
import com.seldatra.ilisten.comment.R
import com.seldatra.ilisten.comment.databinding.StyActivityCommentBinding
import com.seldatra.ilisten.comment.ui.fragment.CommentEditFragment
import com.seldatra.ilisten.comment.ui.fragment.CommentListFragment
import com.seldatra.ilisten.comment.ui.fragment.CommentMyFragment
import com.seldatra.ilisten.comment.vm.CommentConfigVM
import com.seldatra.ilisten.comment.vm.CommentEditVM
import app.account.AccountManager
import app.repository.Resource
import params.CommentParams
import hint.HintLayoutController
import hint.RetryListener
import kotlinx.coroutines.flow.collectLatest

/**
 * 评论列表页
 */
@Route(path = "/comment/list", extras = 1)
class CommentActivity : BaseActivity() {

    /**
     * Filled by ARouter.inject in onCreate from the "ctt_params" extra, and null before that call.
     */
    @Autowired(name = "ctt_params")
    @JvmField
    var params: CommentParams? = null

    /**
     * The first read inflates the layout and calls setContentView, so the content view is attached
     * at that moment; in onCreate this happens inside setupDrawer.
     */
    private val binding: StyActivityCommentBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        StyActivityCommentBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }

    /**
     * Its retry forces a reload with loadConfig(true), and the result comes back through the same
     * state collector.
     */
    private val hintLayout: HintLayoutController by lazy {
        HintLayout.Builder(binding.root)
            .setListener(object : RetryListener {
                override fun onRetry() {
                    configVM.loadConfig(true)
                }
            })
            .build()
    }

    /**
     * Both ViewModels are first touched only after the isValid check in onCreate, so on that path
     * params is non-null and the fallback object is not used.
     */
    private val configVM by viewModels<CommentConfigVM> {
        CommentConfigVM.Factory(params ?: CommentParams("", "", ""))
    }

    private val editVM by viewModels<CommentEditVM> {
        CommentEditVM.Factory(
            params ?: CommentParams("", "", ""),
            resources.getBoolean(R.bool.cmt_cfg_support_comment_with_text)
        )
    }

    /**
     * Set on the first SUCCESS so later SUCCESS emissions, such as after a retry, do not add the
     * fragments again or reopen the drawer.
     */
    private var drawerOpened = false

    override fun isTranslucentTheme(): Boolean {
        return true
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * 确保显示 Fragment
     */
    fun ensureFragmentShown() {
        // If either the own-comment or the edit fragment already occupies the edit container,
        // nothing is requested; otherwise the choice goes to editVM, and the editAction collector
        // performs the swap.
        val fm = supportFragmentManager
        if ((fm.findFragmentByTag("frg_comment_mine")
                ?: fm.findFragmentByTag("frg_comment_edit")) != null
        ) return
        // 有评论权限，则默认显示自己的评论
        if (AccountManager.isLogin()) {
            editVM.toShowMyComment()
            return
        }
        editVM.toEditComment()
    }

    private fun postAddEditFragment() {
        // 在页面显示完成后再替换
        binding.commentEditFragment.post {
            // Posting defers the transaction to the view's message queue, and the alive check
            // skips it if the activity ended in between; commitNowAllowingStateLoss applies it at
            // once even after state was saved.
            if (ActivityUtils.isAlive(this)) {
                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.frgCommentEdit,
                        CommentEditFragment.newInstance(params),
                        "frg_comment_edit"
                    )
                    .commitNowAllowingStateLoss()
            }
        }
    }

    private fun postAddListFragment() {
        // 在页面显示完成后再替换
        binding.commentEditFragment.post {
            if (ActivityUtils.isAlive(this)) {
                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.frgCommentList,
                        CommentListFragment.newInstance(params),
                        "frg_comment_list"
                    )
                    .commitNowAllowingStateLoss()
            }
        }
    }

    private fun postAddMineFragment() {
        // 在页面显示完成后再替换
        binding.commentEditFragment.post {
            if (ActivityUtils.isAlive(this)) {
                // The own-comment and edit fragments share frgCommentEdit, so each replace swaps
                // out the other; their tags are what ensureFragmentShown looks up.
                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.frgCommentEdit,
                        CommentMyFragment.newInstance(params),
                        "frg_comment_mine"
                    )
                    .commitNowAllowingStateLoss()
            }
        }
    }

    private fun setupDrawer() {
        binding.drawerContainer.also {
            // 设置宽度为屏幕宽度的80%
            val params = it.layoutParams
            // Width in pixels is 80% of the screen width; for example, a 1080 px screen gives
            // (1080 × 0.8).toInt() = 864.
            params.width = (DensityUtils.getScreenSize(this).x * 0.8f).toInt()
            it.layoutParams = params
        }

        binding.drawerLayout.addDrawerListener(object : SimpleDrawerListener() {
            // Every settled callback from the drawer finishes the activity.
            override fun onDrawerSettled(drawerView: View) {
                finish()
            }
        })

        setupGuideline()
    }

    private fun initViewModel() {
        // launchWhenResumed suspends collection while the activity is not resumed, so state is
        // handled only in the foreground.
        lifecycleScope.launchWhenResumed {
            configVM.state.collect {
                when (it.status) {
                    Resource.ResourceStatus.LOADING -> {
                        hintLayout.showLoading()
                    }
                    Resource.ResourceStatus.SUCCESS -> {
                        hintLayout.hide()
                        if (!drawerOpened) {
                            drawerOpened = true
                            postAddListFragment()
                            ensureFragmentShown()
                            binding.drawerLayout.openDrawer(binding.drawerContainer)
                        }
                    }
                    Resource.ResourceStatus.FAILED -> {
                        // The page finishes before the toast is shown; the ViewModel's message is
                        // used, or the network-failure string when the message is null.
                        finish()
                        ToastUtil.showText(
                            this@CommentActivity,
                            it.message ?: getString(R.string.cmm_network_failed)
                        )
                    }
                    else -> {
                        // 其他状态不处理
                    }
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            editVM.editAction.collectLatest {
                when (it.action) {
                    // Action 10 shows the edit fragment and 20 shows the user's own comment; any
                    // other code is ignored.
                    10 -> {
                        postAddEditFragment()
                    }
                    20 -> {
                        postAddMineFragment()
                    }
                }
            }
        }
    }

    private fun setupGuideline() {
        ViewUtils.fetchStatusBarHeight(this) { distance: Int ->
            if (distance > 0) {
                binding.topGuideline.setGuidelineBegin(distance)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        // Using != true treats a null params the same as an invalid one, and returning early skips
        // drawer setup and loading.
        if (params?.isValid() != true) {
            ToastUtil.show(this, R.string.cmm_prams_error)
            finish()
            return
        }

        setupDrawer()
        initViewModel()

        // Called after the collectors are launched, so the states it produces have a receiver once
        // the activity resumes.
        configVM.loadConfig()
    }
}
