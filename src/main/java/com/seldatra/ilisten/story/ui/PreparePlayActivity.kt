/*
 * Shows a loading screen that prepares a story for playback. onCreate injects the route extras,
 * starts a Lottie loading check, and leaves with a toast when storyId is null or empty. Otherwise
 * it observes PreparePlayVM.loadingFlag with a finish observer and the LiveData returned by
 * prepare(storyId, chapterId) with a result observer. showNetworkError shows a toast and posts
 * false to loadingFlag, which reaches that finish observer.
 */
package com.seldatra.ilisten.story.ui

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.viewmodel.PreparePlayVM

import app.ui.toast.ToastUtils
import app.base.utils.LottieChecker
import com.seldatra.ilisten.base.utils.ToastHelper
import app.story.callback.PrepareAnimationFunction
import app.story.callback.PreparePlayFinishObserver
import app.story.callback.PreparePlayResultObserver

/**
 * 音频加载页面:播放入口
 */
@Route(path = "/story/prepare")
class PreparePlayActivity : BaseActivity(R.layout.story_activity_pre_play) {
    @JvmField
    @Autowired
    var storyId: String? = null

    @JvmField
    @Autowired
    var chapterId: String? = null

    @JvmField
    @Autowired
    var redirect: String? = "/story/player"

    @JvmField
    @Autowired
    var from: String? = ""

    @JvmField
    @Autowired(name = "hasFinish")
    var finishRequested = false

    @JvmField
    var loadingView: LottieAnimationView? = null
    lateinit var viewModel: PreparePlayVM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //页面映射参数传入
        ARouter.getInstance().inject(this)

        //loading加载
        loadingView = findViewById(R.id.progress)
        // The animation check starts before storyId is validated, so it also runs when the page
        // exits at once.
        LottieChecker.preCheckLottie("lottie/loading.json", PrepareAnimationFunction(this))

        //音频播放检查
        if (storyId.isNullOrEmpty()) {
            //为空：退出页面
            ToastHelper.show(getString(R.string.story_audio_id_empty))
            // The return is needed because viewModel stays uninitialized on this path, so
            // showNetworkError would throw if called afterwards.
            finish()
            return
        }

        viewModel = ViewModelProvider(this).get(PreparePlayVM::class.java)
        viewModel.loadingFlag.observe(
            this,
            PreparePlayFinishObserver(this)
        )
        // The !! cannot fail after the empty check above. chapterId may still be null.
        viewModel.prepare(storyId!!, chapterId)
            .observe(
                this,
                PreparePlayResultObserver(this)
            )
    }

    /**
     * 提示弹窗：网络错误
     */
    fun showNetworkError() {
        ToastUtils.show(R.string.str_play_err_network, 0)
        // postValue allows this to be called from any thread.
        viewModel.loadingFlag.postValue(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the loading animation once the page is destroyed.
        loadingView?.cancelAnimation()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
