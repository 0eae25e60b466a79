/*
 * Shows a two-column grid of aims loaded through the activity-scoped MyExperienceVM, with a hint
 * layout covering the loading, empty and failed states. onViewCreated wires the grid, starts
 * collecting the view model's aim flow and then asks it to load data for the current user. Each
 * successful non-empty result is rebuilt as one intro item followed by one content item per aim.
 * The intro and example texts come from AppConfig, with string resources as fallback. Tapping the
 * example text or triggering the adapter's callback opens a web page in a right-hand drawer layout
 * and finishes the activity.
 */
package com.seldatra.ilisten.time.ui

import app.account.AccountManager
import model.AimItem
import model.AimModel
import api.ApiPaths
import app.repository.Resource
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.android.widget.hintlayout.HintLayout
import com.seldatra.ilisten.base.AppConfig
import com.seldatra.ilisten.time.R
import com.seldatra.ilisten.time.databinding.TimDialogAddAimBinding
import com.seldatra.ilisten.time.ui.adpater.AimListAdapter
import com.seldatra.ilisten.time.vm.MyExperienceVM
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import router.RouterHelper

class AddAimFragment : Fragment() {

    /**
     * Shared with the activity, so AimRetryListener reaches this same instance through the field
     * when it reloads.
     */
    internal val viewModel: MyExperienceVM by activityViewModels()

    private lateinit var binding: TimDialogAddAimBinding
    /**
     * Set in initData before collection starts, and read by submitAims, so it must not be read
     * before onViewCreated.
     */
    lateinit var aimIntro: String

    /**
     * Kept as a var so initData can swap in a fresh lazy for each new view.
     */
    private var hintLayoutLazy = lazy { buildHintLayout() }
    private val hintLayout get() = hintLayoutLazy.value

    private fun buildHintLayout() = HintLayout.Builder(binding.recyclerView)
        .setListener(AimRetryListener(this))
        .build()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = TimDialogAddAimBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initData()
    }

    private fun initData() {
        // 样例内容
        aimIntro = AppConfig.addAimTips() ?: requireContext()
            .getString(R.string.tim_add_aim_tips)
        // 示例打卡内容
        binding.contentText.setOnClickListener { onExclusionClick(it) }

        // The callback opens the aim web page and then finishes the hosting activity.
        val adapter = AimListAdapter(requireContext()) {
            val url = ApiPaths.buildUrl("combine/experience/aim")
            RouterHelper.openWeb(
                requireContext(),
                url = url,
                needLogin = true,
                fullscreen = 1,
                layout = "drawlayout|right|0.5",
            )
            requireActivity().finish()
        }
        val gridLayoutManager = GridLayoutManager(requireContext(), 2)
        // Span sizes come from the adapter, while SpacingDecoration assumes position 0 is the
        // full-width intro.
        gridLayoutManager.spanSizeLookup = AimSpanSizeLookup(adapter)

        binding.recyclerView.let {
            it.layoutManager = gridLayoutManager
            it.adapter = adapter
            // Both values are converted from dp: 6 around grid items and 5 at the intro's sides.
            val spacing = DensityUtils.dp2px(requireContext(), (6 * 1.0).toFloat())
            val margin = DensityUtils.dp2px(requireContext(), (5 * 1.0).toFloat())
            val itemDecoration = SpacingDecoration(spacing, margin)
            it.addItemDecoration(itemDecoration)
        }
        // 示例打卡内容
        binding.contentText.text =
            AppConfig.addAimExample() ?: requireContext().getString(
                R.string.tim_add_aim_show_example_aim
            )

        // binding is reinflated on every onCreateView, so a hint layout built earlier would wrap
        // an old recycler view. The new lazy builds one for this view on first access.
        hintLayoutLazy = lazy { buildHintLayout() }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection pauses while the view is below STARTED. collectLatest abandons handling
            // of a value as soon as a newer one arrives.
            viewModel.aimFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).collectLatest { res ->
                res?.let {
                    when (it.status) {
                        Resource.ResourceStatus.LOADING -> {
                            hintLayout.showLoading()
                        }

                        Resource.ResourceStatus.SUCCESS -> {
                            // A null or empty list shows the empty state without submitting
                            // anything, so the adapter keeps whatever it last held.
                            if (!it.data.isNullOrEmpty()) {
                                submitAims(it.data)
                                hintLayout.showContent()
                            } else {
                                hintLayout.showEmpty()
                            }
                        }

                        Resource.ResourceStatus.FAILED -> {
                            hintLayout.showFailed()
                            // Shows the server's message if there is one, otherwise the common
                            // network failure string.
                            ToastUtil.show(
                                requireContext(),
                                it.message ?: getString(com.seldatra.ilisten.base.R.string.cmm_network_failed)
                            )
                        }

                        else -> {}
                    }
                }
            }
        }
        // Called after the collector is launched. A retry through AimRetryListener repeats this
        // same call.
        viewModel.loadAimData(AccountManager.userId())
    }

    private fun onExclusionClick(view: View) {
        val url = ApiPaths.buildUrl("combine/experience/excl_aim")
        RouterHelper.openWeb(
            requireContext(),
            url = url,
            needLogin = true,
            fullscreen = 1,
            layout = "drawlayout|right|0.5",
        )
        requireActivity().finish()
    }

    /**
     * The intro always sits at position 0, followed by the aims in their given order. A null list
     * yields only the intro.
     */
    private fun submitAims(aims: List<AimModel>?) {
        val list = mutableListOf<AimItem>()
        list.add(
            AimItem.Intro(aimIntro)
        )
        aims?.forEach {
            list.add(
                AimItem.Content(it)
            )
        }

        // The cast relies on the adapter set in initData.
        val data = list.toList()
        (binding.recyclerView.adapter as AimListAdapter).submitList(data)
    }

    /**
     * Position 0 gets edgeSpacing on both sides and half of spacing below. Every other item gets
     * spacing on all four sides, so two neighbouring items sit two spacings apart, for example
     * 12dp when spacing is 6dp.
     */
    class SpacingDecoration(val spacing: Int, val edgeSpacing: Int) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)

            // Views being removed have no adapter position, so they get no offsets.
            if (position == RecyclerView.NO_POSITION) return

            if (position == 0) {
                // Full span item
                outRect.right = edgeSpacing
                outRect.left = edgeSpacing
                outRect.top = 0
                outRect.bottom = spacing / 2
            } else {
                // Grid item
                // 一致的间距
                outRect.left = spacing
                outRect.right = spacing
                outRect.top = spacing
                outRect.bottom = spacing
            }
        }
    }
}
