/*
 * Shows a tappable remind entry whose text view follows the largest remind count from RemindVM,
 * and opens the message entry route on tap. Counts flow from remindCounts into refreshVisibility.
 * Resuming and favorite-change events trigger a reload, while action-result codes 0 and -1 reset
 * the reminds. All observers use the view lifecycle, so they start in onViewCreated once the
 * binding exists.
 */
package com.seldatra.ilisten.mine.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.mine.databinding.MineFrgRemindBinding
import com.seldatra.ilisten.mine.viewmodel.RemindVM
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import event.EventBus
import router.RouterHelper

@Route(path = "/mine/frg/remind")
class MineRemindFragment : Fragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws because it is lateinit.
     */
    lateinit var binding: MineFrgRemindBinding
    private val viewModel by viewModels<RemindVM>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MineFrgRemindBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //监听事件
        initViewModel()
        binding.root.setOnClickListener {
            openMessageEntry(it)
        }
    }

    private fun initViewModel() {
        // flowWithLifecycle pauses collection while the view is below STARTED, and collectLatest
        // cancels handling of an older map when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.remindCounts.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectLatest { map ->
                    refreshVisibility(
                        viewModel.maxRemindCount(map)
                    )
                }
        }

        EventBus.actionResult().observe(viewLifecycleOwner) { n ->
            when (n.code) {
                // Codes 0 and -1 both reset; any other code is ignored.
                0 -> viewModel.resetReminds()
                -1 -> viewModel.resetReminds()
            }
        }

        EventBus.favoriteChanges().observe(viewLifecycleOwner) {
            viewModel.loadReminds()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so counts changed elsewhere appear on return.
        viewModel.loadReminds()
    }

    private fun openMessageEntry(view: View) {
        RouterHelper.navigate(view.context, "/mine/msg/entry")
    }

    private fun refreshVisibility(count: Int) {
        binding.apply {
            // Every branch makes the root visible; only -1 hides tvRemind, while 0 or any other
            // count, such as 3, shows it.
            when (count) {
                -1 -> {
                    root.isVisible = true
                    tvRemind.isGone = true
                }
                0 -> {
                    root.isVisible = true
                    tvRemind.isVisible = true
                }
                else -> {
                    root.isVisible = true
                    tvRemind.isVisible = true
                }
            }
        }

    }
}
