/*
 * Shows a loading dialog that fetches a comic's info through ComicDetailVM and then routes to the
 * object screen. onViewCreated reads the comic_id argument set by newInstance and hands it to
 * prepare. On success, handleResult navigates, and once the route arrives the dialog dismisses
 * itself and then reports onPrepared. On failure, it shows a toast and dismisses. Every dismiss
 * call also reports onDismissed to a host that implements PrepareListener, so a successful run
 * reports onDismissed before onPrepared.
 */
package com.seldatra.comic

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.seldatra.android.common.util.NetworkUtil
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.comic.databinding.ComicActivityPrepareBinding
import com.seldatra.comic.vm.ComicDetailVM
import com.seldatra.ilisten.base.BaseDialogFragment
import com.seldatra.ilisten.base.utils.LottieLoader
import app.repository.Resource
import router.RouterHelper

/**
 * 跳转到播放器的过度动画(播放前的准备)
 */
open class ComicPreparePlayDialog : BaseDialogFragment(false, true), LifecycleEventObserver {

    companion object {
        /**
         * The refer key is written only when refer is non-null, so readers of the bundle see it as
         * absent otherwise.
         */
        fun newInstance(comicId: String, refer: String? = null): ComicPreparePlayDialog {
            val dialog = ComicPreparePlayDialog()
            dialog.arguments = Bundle().apply {
                putString("comic_id", comicId)
                refer?.let {
                    putString("refer", refer)
                }
            }
            return dialog
        }
    }

    interface PrepareListener {
        fun onDismissed()
        fun onPrepared()
    }

    private val viewModel: ComicDetailVM by viewModels()
    lateinit var binding: ComicActivityPrepareBinding

    private var listener: PrepareListener? = null

    private var loadingView: LottieAnimationView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = ComicActivityPrepareBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * If comic_id is missing, no fetch starts: the user gets a parameter-error toast and the
     * dialog closes.
     */
    override fun onViewCreated(view: View) {
        initViews()
        reserved()
        (arguments?.getString("comic_id"))?.let {
            prepare(it)
        } ?: run {
            ToastUtil.show(requireContext(), R.string.cmm_prams_error)
            dismiss()
        }
    }

    private fun initViews() {
        initLoadingAnimation()
    }

    private fun reserved() {
        // reserved
    }

    /**
     * 准备工作：跳转前获取资源详情
     */
    private fun prepare(comicId: String) {
        // Only SUCCESS and FAILED are acted on, and every other status is ignored, so the
        // animation keeps running until one of those two arrives.
        lifecycleScope.launchWhenCreated {
            viewModel.getInfo(comicId)
                .collect { res ->
                    when (res.status) {
                        Resource.ResourceStatus.SUCCESS -> {
                            handleResult(res)
                        }

                        Resource.ResourceStatus.FAILED -> {
                            showPrepareError()
                        }

                        else -> Unit
                    }
                }
        }
    }

    /**
     * The message depends on connectivity: with a network it shows the prepare-failed text, and
     * without one it shows the network-error text.
     */
    private fun showPrepareError() {
        ToastUtil.show(
            requireContext(),
            if (NetworkUtil.isNetworkConnected()) R.string.comic_prepare_failed else R.string.comic_err_network
        )
        dismiss()
    }

    private fun handleResult(res: Resource<Pair<String, String>?>) {
        // If data or its first value is null, this returns without navigating or dismissing, so
        // the dialog stays open. The first value becomes obj_id and the second becomes
        // obj_type_str.
        val objId = res.data?.first ?: return

        RouterHelper.build("/time/object")
            .withString("obj_id", objId)
            .withString("obj_type_str", res.data?.second)
            .navigation(requireContext(), object : NavCallback() {
                override fun onArrival(postcard: Postcard) {
                    // launchWhenStarted holds the dismissal until the fragment is at least
                    // started. dismiss runs before onPrepared, so the host has already received
                    // onDismissed.
                    lifecycleScope.launchWhenStarted {
                        dismiss()
                        listener?.onPrepared()
                    }
                }
            })
    }

    // 加载动画
    private fun initLoadingAnimation() {
        val view = binding.cmmLoading.progress
        // Only a LottieAnimationView gets the animation and is kept in loadingView. If the asset
        // fails to load, a static progress drawable is shown instead.
        if (view is LottieAnimationView) {
            loadingView = view
            LottieLoader.load("lottie/loading.json") { success, assets ->
                if (success) {
                    view.setAnimation(assets)
                    view.frame = 0
                    view.playAnimation()
                } else {
                    view.setImageResource(R.drawable.cmm_anim_progress_bar_circle)
                }
            }
        }
    }

    fun showIn(activity: FragmentActivity) {
        // A destroyed host cannot show the dialog, so the call does nothing. Otherwise the
        // fragment is tagged with its class name.
        if (activity.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }

        show(activity.supportFragmentManager, javaClass.name)
    }

    override fun dismiss() {
        super.dismiss()
        listener?.onDismissed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is taken from the host only when the host implements PrepareListener;
        // otherwise the callbacks are skipped.
        if (context is PrepareListener) {
            listener = context
        }
    }

    override fun onDetach() {
        // Clearing the listener first keeps later callbacks from reaching a host the dialog has
        // left.
        listener = null
        loadingView?.clearAnimation()
        activity?.lifecycle?.removeObserver(this)
        super.onDetach()
    }

    override fun onDismiss(dialog: DialogInterface) {
        activity?.lifecycle?.removeObserver(this)
        super.onDismiss(dialog)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // When the host activity is destroyed, the dialog stops observing it and dismisses itself.
        if (event == Lifecycle.Event.ON_DESTROY) {
            activity?.lifecycle?.removeObserver(this)
            dismiss()
        }
    }
}
