/*
 * H5 page fragment for the combine/mutuals path. It reloads its page on action results and on
 * refresh events. It also moves its refresh layout down below the status bar and the tab area.
 */
package com.seldatra.ilisten.time.ui

import api.ApiPaths
import config.FeatureFlags
import event.EventBus
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import com.seldatra.android.common.util.StatusBarUtils
import com.seldatra.ilisten.time.R
import com.seldatra.ilisten.time.databinding.TimFragmentH5Binding

class PostFragment: H5Fragment() {

    override fun getUrl(): String = ApiPaths.INSTANCE.api("combine/mutuals")

    override fun onInitData() {
        // Only action results with code 0 or -1 reload the page. Any other code is ignored.
        EventBus.actionResults().observe(viewLifecycleOwner) {
            if (it.code != 0 && it.code != -1) {
                return@observe
            }
            loadUrl()
        }
        EventBus.refreshEvents().observe(viewLifecycleOwner) {
            loadUrl()
        }
    }

    /**
     * The top margin is the status bar height, or 0 when the status bar is hidden, plus the
     * tab-area dimension. For example, 24 px + 48 px gives 72 px. Assigning layoutParams again
     * applies the change.
     */
    override fun onBindingReady(binding: TimFragmentH5Binding) {
        binding.srl.apply {
            val cLp = layoutParams as ConstraintLayout.LayoutParams
            cLp.setMargins(
                0,
                (if (FeatureFlags.INSTANCE.isStatusBarHidden()) 0 else StatusBarUtils.getStatusBarHeight(requireContext()))
                        + this@PostFragment.resources.getDimensionPixelOffset(R.dimen.tim_time_index_tab_area_height),
                0, 0
            )
            layoutParams = cLp
        }
    }

    companion object {
        /**
         * Sets has_actionbar to true in the fragment arguments.
         */
        fun create(): PostFragment {
            return PostFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("has_actionbar", true)
                }
            }
        }
    }
}
