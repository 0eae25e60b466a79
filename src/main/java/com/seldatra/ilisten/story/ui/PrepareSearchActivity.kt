/*
 * Prepares playback from search keywords passed through the router, then hands off to the player
 * page. onCreate injects the route extras, starts a loading animation and asks PreparePlayVM to
 * resolve the keys. The observed result either starts playback and navigates to redirectPath, or
 * shows an error toast. Every settled outcome ends with finish(), so this page does not stay in
 * the back stack.
 */
package com.seldatra.ilisten.story.ui

import android.os.Bundle
import androidx.activity.viewModels
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.base.utils.LottieLoader
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.play.PlayTracker
import app.player.playback.PlayerManager as PlaybackManager
import com.seldatra.ilisten.story.viewmodel.PreparePlayVM
import app.repository.Resource
import com.alibaba.android.arouter.launcher.ARouter as ServiceRouter

/**
 * 播放器前置页面
 */
@Route(path = "/story/search/prepare")
class PrepareSearchActivity : BaseActivity(R.layout.story_activity_pre_play) {

    @Autowired(name = "keys")
    @JvmField
    var searchKeys: List<String>? = null

    /**
     * Defaults to the player route, and navigateToPlayer falls back to the same route if a null
     * value is injected.
     */
    @Autowired(name = "redirect")
    @JvmField
    var redirectPath: String? = "/story/player"

    @Autowired(name = "from")
    @JvmField
    var fromSource: String = ""

    private var progressView: LottieAnimationView? = null

    private val viewModel by viewModels<PreparePlayVM>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must run before loadPrepareData, which reads searchKeys and fromSource.
        ServiceRouter.getInstance().inject(this)

        // 动画加载
        initLoadingAnimation()
        // 数据加载
        loadPrepareData()
    }

    override fun onDestroy() {
        super.onDestroy()

        progressView?.cancelAnimation()
    }

    private fun initLoadingAnimation() {
        progressView = findViewById(R.id.progress)
        // When the load succeeds, the returned composition plays from frame 0; when it fails, a
        // static drawable is shown instead. If the layout has no progress view, progressView is
        // null and nothing is shown.
        LottieLoader.load("lottie/loading.json") { result, data ->
            progressView?.apply {
                if (result) {
                    //设置动画
                    setAnimation(data)
                    //重置播放位置
                    frame = 0
                    playAnimation()
                } else {
                    setImageResource(R.drawable.cmm_anim_progress_bar_circle)
                }
            }
        }
    }

    private fun loadPrepareData() {
        val keys = searchKeys
        // A null or empty key list ends the page with a prompt and never reaches the view model.
        if (keys.isNullOrEmpty()) {
            ToastUtil.show(this, R.string.search_input_keyword)
            finish()
            return
        }
        // Statuses other than SUCCESS and FAILED are ignored, so the loading animation keeps
        // running until one of those arrives.
        viewModel.prepareByKeys(keys).observe(this) { resource ->
            when (resource.status) {
                Resource.ResourceStatus.SUCCESS -> {
                    val prepareResult = resource.data
                    // A SUCCESS without data is handled like a failure and reuses the resource's
                    // code.
                    if (prepareResult != null) {
                        PlayTracker.setFrom(fromSource)
                        PlaybackManager.startPlay(
                            prepareResult.playList,
                            prepareResult.startIndex,
                            prepareResult.startProgress,
                            false
                        )
                        navigateToPlayer()
                    } else {
                        showSearchError(resource.code)
                    }
                }

                Resource.ResourceStatus.FAILED -> {
                    showSearchError(resource.code)
                }

                else -> {}
            }
        }
    }

    private fun showSearchError(code: Int) {
        // Code -111 selects the no-result message. Any other code, including one from a SUCCESS
        // that has no data, shows the network error message.
        when (code) {
            -111 -> {
                ToastUtil.show(this, R.string.sty_search_no_found)
            }

            else -> {
                ToastUtil.show(this, R.string.str_play_err_network)
            }
        }
        //退出此页面
        finish()
    }

    private fun navigateToPlayer() {
        ServiceRouter.getInstance()
            .build(redirectPath ?: "/story/player")
            .withString("from", fromSource)
            .withTransition(0, 0)
            .navigation(this)
        // 退出此页面
        finish()
    }
}
