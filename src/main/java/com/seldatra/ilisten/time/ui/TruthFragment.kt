/*
 * Shows a web page built from the path combine/alpha_town inside the shared H5 fragment. It
 * reloads the page whenever a time-state event arrives with code 0 or -1, and whenever a refresh
 * event arrives. Once the binding is ready, it pushes the refresh layout down by the tab area
 * height, plus the status bar height when the app is not in immersive mode.
 */
package com.seldatra.ilisten.time.ui

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import com.seldatra.android.common.util.StatusBarUtils
import com.seldatra.ilisten.time.R
import com.seldatra.ilisten.time.databinding.TimFragmentH5Binding
import config.FeatureFlags
import event.EventBus
import api.ApiPaths

/**
 * 时光主页-真相
 */
class TruthFragment : H5Fragment() {

    override fun getUrl(): String = ApiPaths.api("combine/alpha_town")

    override fun onInitData() {
        //注册监听时光状态
        EventBus.timeStateEvents().observe(viewLifecycleOwner, {
            // Time-state codes other than 0 and -1 leave the current page untouched.
            if (it.code == 0 || it.code == -1) {
                loadUrl()
            }
        })
        //监听刷新事件
        EventBus.refreshEvents().observe(viewLifecycleOwner, {
            loadUrl()
        })
    }

    override fun onBindingReady(binding: TimFragmentH5Binding) {
        val lp = binding.srl.layoutParams as ConstraintLayout.LayoutParams
        // Only the top margin is set: with a 24px status bar and a 48px tab area this gives 72px,
        // or 48px in immersive mode.
        lp.setMargins(
            0, (if (FeatureFlags.isImmersive()) 0
            else StatusBarUtils.getStatusBarHeight(requireContext()))
                    + resources.getDimensionPixelOffset(R.dimen.tim_time_index_tab_area_height),
            0, 0
        )
        // The modified params are assigned back so the layout picks up the new margin.
        binding.srl.layoutParams = lp
    }

    companion object{
        /**
         * 实例化对象
         */
        fun newInstance(): TruthFragment {
            val args = Bundle().apply {
                // The only argument this factory puts in the fragment's bundle.
                putBoolean("has_actionbar", true)
            }
            return TruthFragment().apply {
                arguments = args
            }
        }
    }

}
