/*
 * Shows a login panel over the comic reader and passes close, login and background taps to the
 * host context, but only if that context implements Listener. The panel width is set on view
 * creation and again on each start, from the current orientation. While the view is at least
 * started, each value from the activity-scoped view model's selectedFlow sets the panel's bottom
 * padding. The binding is only valid between onCreateView and onDestroyView.
 */
package com.seldatra.comic

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.seldatra.comic.databinding.ComicFragmentLoginFreePanelBinding
import com.seldatra.comic.vm.ComicSettingVM
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class ChapterLoginFreeFragment : Fragment() {

    /**
     * Callbacks for the three panel actions; the fragment holds the host only between onAttach and
     * onDetach.
     */
    interface Listener {
        fun onClose()
        fun onLogin()
        fun onCancel()
    }

    private val viewModel: ComicSettingVM by activityViewModels()
    private var _binding: ComicFragmentLoginFreePanelBinding? = null
    private var listener: Listener? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, so it must only be used while the
     * view exists.
     */
    private val binding: ComicFragmentLoginFreePanelBinding
        get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement Listener leaves listener null, and every tap is then
        // silently ignored.
        if (context is Listener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ComicFragmentLoginFreePanelBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from keeping the old view alive after it is
        // destroyed.
        _binding = null
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onStart() {
        super.onStart()
        // Runs again on each start, so the width follows the orientation each time the fragment
        // becomes visible again.
        updatePanelWidth()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updatePanelWidth()
        observeBottomInset()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        // A tap on the root outside the panel counts as cancel, separate from the close button.
        binding.root.setOnClickListener(::onBackgroundClicked)
        binding.btnClose.setOnClickListener(::onCloseClicked)
        binding.btnLogin.setOnClickListener(::onLoginClicked)
    }

    private fun onBackgroundClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        listener?.onCancel()
    }

    private fun onLoginClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        listener?.onLogin()
    }

    private fun onCloseClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        listener?.onClose()
    }

    private fun updatePanelWidth() {
        val panel = binding.clDialog
        val params = panel.layoutParams
        val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        if (isPortrait) {
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        } else {
            // In landscape the panel is capped, for example a 600px max with a 40px margin gives
            // 600 on a 2000px screen and 420 on a 500px screen.
            val maxWidth =
                resources.getDimensionPixelOffset(R.dimen.ctt_login_free_panel_max_width_land)
            val margin =
                resources.getDimensionPixelOffset(R.dimen.ctt_login_free_panel_horizontal_margin_land)
            params.width =
                minOf(maxWidth, resources.displayMetrics.widthPixels - 2 * margin)
        }
        // The params must be set back onto the panel so the new width is laid out.
        panel.layoutParams = params
    }

    private fun observeBottomInset() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so no padding update runs
            // while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest drops any unfinished update when a newer value arrives, so the
                // padding ends up matching the latest value.
                viewModel.selectedFlow.collectLatest {
                    // keep the panel above the reading tools plus the current bottom inset
                    binding.clDialog.apply {
                        setPadding(
                            paddingLeft, paddingTop, paddingRight,
                            resources.getDimensionPixelOffset(R.dimen.comic_reading_quick_area_tools_height) + it
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The chapter id goes into the arguments under "chp_id", so it is kept when the fragment
         * is recreated.
         */
        fun newInstance(chapterId: String): ChapterLoginFreeFragment {
            return ChapterLoginFreeFragment().apply {
                arguments = Bundle().apply {
                    putString("chp_id", chapterId)
                }
            }
        }
    }
}
