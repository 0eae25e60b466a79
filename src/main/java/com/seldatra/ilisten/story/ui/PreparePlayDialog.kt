/*
 * Shows a loading dialog that prepares a story chapter for playback and then hands off to a player
 * screen. newInstance packs the story id and optional values into the arguments, and
 * showInActivity registers the dialog as an observer of the host's lifecycle before showing it.
 * onViewCreated reads those arguments and calls prepare. prepare collects PreparePlayVM results:
 * successes go to handlePrepareResult and failures go to showPrepareError. A PreparePlayListener
 * host, taken in onAttach, receives each outcome; without one, the dialog dismisses itself.
 */
package com.seldatra.ilisten.story.ui

import vo.PrepareResult
import app.repository.Resource
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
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
import com.seldatra.ilisten.base.BaseDialogFragment
import com.seldatra.ilisten.base.utils.DialogUtils
import com.seldatra.ilisten.base.utils.LottieLoader
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.databinding.StoryActivityPrePlayBinding
import com.seldatra.ilisten.story.play.PlayTracker
import app.player.playback.PlayerManager as PlaybackManager
import com.seldatra.ilisten.story.usecase.PlayArgsBuilder
import com.seldatra.ilisten.story.viewmodel.PreparePlayVM
import router.RouterHelper

class PreparePlayDialog : BaseDialogFragment(touchCancel = true), LifecycleEventObserver {
    lateinit var binding: StoryActivityPrePlayBinding
    /**
     * Kept so onDetach can clear its animation; stays null if the layout has no
     * LottieAnimationView with id progress.
     */
    private var progressView: LottieAnimationView? = null

    private val prepareVM: PreparePlayVM by viewModels()

    /**
     * Set only when the attaching context implements PreparePlayListener and cleared in onDetach,
     * so every callback site must handle null.
     */
    private var listener: PreparePlayListener? = null

    private fun hideLoadingView() {
        binding.cmmLoading.root.visibility = View.GONE
    }

    private fun setupViews() {
        initProgressView()
    }

    private fun initListeners() {}

    private fun showRatedDialog(result: PrepareResult) {
        // rated
        if (result.type == 1) {
            // Only type 1 gets this alert; any other nonzero type reaching here just leaves the
            // loading view hidden. A null message falls back to the bundled rated text.
            val builder = AlertDialog.Builder(requireContext())
                .setTitle(R.string.cmm_sys).setMessage(
                    result.message ?: getString(R.string.story_detail_content_rated)
                ).setPositiveButton(com.seldatra.ilisten.base.R.string.cmm_confirm) { _, _ ->
                    onRatedConfirmed(result)
                }
            DialogUtils.show(builder)
        }
    }

    private fun onRatedConfirmed(result: PrepareResult) {
        // Copied to a local so the mutable property can be smart-cast after the null check.
        val listener = listener
        if (listener == null) {
            dismiss()
        } else {
            listener.onRatedConfirmed(result)
        }
    }

    private fun showPrepareError() {
        // The toast text depends on connectivity at the moment of failure: a network message when
        // disconnected, otherwise the generic prepare failure.
        ToastUtil.show(
            requireContext(),
            if (!NetworkUtil.isConnected()) R.string.str_play_err_network else R.string.str_play_prepare_failed
        )
        val listener = listener
        if (listener == null) {
            dismiss()
        } else {
            listener.onFailed()
        }
    }

    private fun initProgressView() {
        (binding.root.findViewById(R.id.progress) as? LottieAnimationView)?.let { lv ->
            progressView = lv
            // If the asset loads, the view starts at frame 0; if it fails, a static drawable takes
            // its place.
            LottieLoader.load("lottie/loading.json") { success, assets ->
                if (success) {
                    lv.setAnimation(assets)
                    lv.frame = 0
                    lv.k()
                } else {
                    lv.setImageResource(R.drawable.cmm_anim_progress_bar_circle)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?
    ): View {
        binding = StoryActivityPrePlayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View) {
        setupViews()
        initListeners()

        // Stays false when there are no arguments or no story id, which ends in the
        // parameter-error toast and dismissal below.
        var success = false
        var storyId: String? = null
        arguments?.let {
            storyId = it.getString(ARG_STORY)
            if (storyId != null) {
                val chapterId = arguments?.getString(ARG_CHAPTER)
                // Reads -1 when absent, because newInstance stores a position only when it is
                // positive.
                val pos = arguments?.getLong(ARG_CHAPTER_POS, -1)
                val refer = arguments?.getString(ARG_REFER)
                prepare(storyId!!, chapterId, pos, refer)
                success = true
            }
        }
        if (!success) {
            ToastUtil.show(requireContext(), R.string.cmm_prams_error)
            dismiss()
        }
    }

    private fun handlePrepareResult(result: PrepareResult?) {
        if (result == null) {
            showPrepareError()
            return
        }
        // Type 0 continues to playback; any other type stops here with the loading view hidden.
        if (result.type != 0) {
            hideLoadingView()
            showRatedDialog(result)
            return
        }

        // The callback value picks the outcome: -1 reports failure (or dismisses), 0 and 2 play
        // and redirect, and anything else only hides the loading view, leaving the dialog open.
        PlaybackManager.resolveChoice(
            requireContext()
        ) { choice ->
            when (choice) {
                -1 -> {
                    listener?.onFailed() ?: dismiss()
                }

                0, 2 -> {
                    // The media key joins the two ids with an underscore, e.g. story s1 and
                    // chapter c3 give s1_c3; if that is already playing, playback is not restarted
                    // and only the redirect happens.
                    if (!PlaybackManager.isMediaPlaying(result.storyId + '_' + result.chapterId)) {
                        // The saved position comes through as -1L when none was given, alongside
                        // the result's start and end times.
                        val args = PlayArgsBuilder().build(
                            result.startTime,
                            result.endTime,
                            arguments?.getLong(ARG_CHAPTER_POS, -1L),
                        )
                        PlaybackManager.playChapter(result.storyId, result.chapterId, args, false)
                    }
                    willRedirect()
                }

                else -> {
                    hideLoadingView()
                }
            }
        }
    }

    private fun prepare(storyId: String, chapterId: String?, pos: Long?, refer: String?) {
        // Collection waits while the dialog is below STARTED, so results are never handled while
        // it is stopped.
        lifecycleScope.launchWhenStarted {
            PlayTracker.trackPrepare(refer)

            // Statuses other than SUCCESS and FAILED are ignored; a SUCCESS with null data still
            // ends in showPrepareError through handlePrepareResult.
            prepareVM.prepare(storyId, chapterId).collect { it ->
                when (it.status) {
                    Resource.ResourceStatus.SUCCESS -> {
                        handlePrepareResult(it.data)
                    }

                    Resource.ResourceStatus.FAILED -> {
                        showPrepareError()
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * show in activity
     */
    fun showInActivity(activity: FragmentActivity) {
        // A destroyed host gets no observer and no dialog.
        if (activity.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        val manager: FragmentManager = activity.supportFragmentManager
        // Added before show so the host's ON_DESTROY can dismiss the dialog.
        activity.lifecycle.addObserver(this)
        show(manager, this.javaClass.name)
    }

    private fun willRedirect() {
        // Falls back to the default player route unless a redirect argument was given.
        val path = arguments?.getString(ARG_REDIRECT) ?: "/story/player"
        val postcard = RouterHelper.build(path)
        arguments?.getString(ARG_FROM)?.let {
            postcard.withString(ARG_FROM, it)
        }
        // Either isInstance equal to "1" or hasFinish parsing as true (case-insensitive) adds the
        // isInstance boolean extra; both arrive only through newInstance params.
        if (arguments?.getString("isInstance") == "1") {
            postcard.withBoolean("isInstance", true)
        } else {
            val isInstance = arguments?.getString("hasFinish")
            if (isInstance != null && isInstance.toBoolean()) postcard.withBoolean("isInstance", true)
        }
        // The transition is disabled. Dismissal and onRedirected wait for arrival and for the
        // dialog to be started again.
        postcard.withTransition(0, 0).navigation(requireContext(), object : NavCallback() {
            override fun onArrival(postcard: Postcard) {
                lifecycleScope.launchWhenStarted {
                    dismiss()
                    listener?.onRedirected()
                }
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is PreparePlayListener) {
            listener = context
        }
    }

    override fun onDetach() {
        listener = null
        // Releases the listener, the animation and the host observer so nothing points back at a
        // detached fragment.
        progressView?.clearAnimation()
        activity?.lifecycle?.removeObserver(this)

        super.onDetach()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Removal is repeated here, in onDetach and in onStateChanged, so the observer is dropped
        // whichever path ends the dialog.
        activity?.lifecycle?.removeObserver(this)
        super.onDismiss(dialog)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // when host activity/fragment is destroy
        if (event == Lifecycle.Event.ON_DESTROY) {
            activity?.lifecycle?.removeObserver(this)
            // Allows state loss because the host may have saved its state by the time it is
            // destroyed.
            dismissAllowingStateLoss()
        }
    }

    companion object {
        private const val ARG_STORY = "story_id"
        private const val ARG_CHAPTER = "chp_id"
        private const val ARG_CHAPTER_POS = "pos"
        private const val ARG_REDIRECT = "redirect"
        private const val ARG_REFER = "refer"
        private const val ARG_FROM = "from"

        /**
         * Optional values are written only when present, and pos only when greater than 0, e.g. 0
         * is omitted and later read as -1. params are copied last under their own keys, so they
         * can overwrite the named arguments.
         */
        fun newInstance(
            storyId: String,
            chapterId: String?,
            pos: Int? = null,
            redirect: String? = null,
            refer: String? = null,
            params: Map<String, String>? = null,
        ): PreparePlayDialog {
            return PreparePlayDialog().apply {
                val args = Bundle()
                args.putString(ARG_STORY, storyId)
                chapterId?.let {
                    args.putString(ARG_CHAPTER, it)
                }
                pos?.takeIf { it > 0 }?.let {
                    args.putLong(ARG_CHAPTER_POS, it.toLong())
                }
                redirect?.let {
                    args.putString(ARG_REDIRECT, it)
                }
                refer?.let {
                    args.putString(ARG_REFER, it)
                }
                params?.forEach {
                    args.putString(it.key, it.value)
                }
                arguments = args
            }
        }
    }

    /**
     * onRatedConfirmed fires from the rated alert's confirm button. onFailed fires on prepare
     * errors or choice -1. onRedirected fires after navigation arrives and the dialog is
     * dismissed.
     */
    interface PreparePlayListener {
        fun onRatedConfirmed(result: PrepareResult)
        fun onFailed()
        fun onRedirected()
    }
}
