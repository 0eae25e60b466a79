/*
 * Shows a grid of experience types under a full-width tips header, and routes a tap on a type to
 * one of three outcomes. setupList builds the item list, with the header at position 0 and one
 * entry per type after it. It then wires the adapter, a GridLayoutManager and SpacingDecoration,
 * and all three are built from getSpanCount(). Taps come back through setClickListener, which acts
 * on the activity-scoped MyExperienceVM or finishes the host activity.
 */
package com.seldatra.ilisten.time.ui

import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.ilisten.base.AppConfig
import com.seldatra.ilisten.time.R
import com.seldatra.ilisten.time.databinding.TimDialogAddExperienceBinding
import com.seldatra.ilisten.time.ui.adpater.AddExperienceListAdapter
import com.seldatra.ilisten.time.vm.MyExperienceVM
import model.ResourceTypes
import L5.AddExperienceItem
import api.ApiPaths
import router.RouterHelper

class AddExperienceFragment : Fragment() {
    /**
     * Scoped to the host activity, so load and closeAddDialog reach the same instance the activity
     * observes.
     */
    private val viewModel: MyExperienceVM by activityViewModels()

    private lateinit var binding: TimDialogAddExperienceBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TimDialogAddExperienceBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        setupList()
    }

    fun getSpanCount(): Int {
        val orientation = resources.configuration.orientation
        // Each caller asks for this again, so the adapter, layout manager and decoration agree
        // only while the orientation is unchanged between calls.
        return if (orientation == ORIENTATION_LANDSCAPE) 5 else 4
    }

    fun setupList() {
        val allTypes = ResourceTypes.allIds()
        val typeCounts = ResourceTypes.getTypeCounts(requireContext())

        // The configured tips text wins; the string resource is used only when AppConfig returns
        // null.
        val tips = AppConfig.getExperienceTips() ?: requireContext().getString(R.string.tim_add_experi_tips)
        val list = mutableListOf<AddExperienceItem>().apply {
            add(AddExperienceItem.Tips(tips))
            // Experience items start at position 1, which SpacingDecoration relies on. With three
            // types but only two counts, the second and third types get counts at indices 2 and 3,
            // which are missing, so both show 0.
            for ((idx, type) in allTypes.withIndex()) {
                // counts are looked up one position after the type's index
                add(AddExperienceItem.Experience(type, typeCounts.getOrNull(idx + 1) ?: 0, ResourceTypes.getLabel(type)))
            }
        }

        val adapter = AddExperienceListAdapter(getSpanCount(), ::setClickListener)
        binding.recyclerView.apply {
            val glm = GridLayoutManager(requireContext(), getSpanCount())
            // The adapter decides each position's width in columns, so the header can span a full
            // row.
            glm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return adapter.spanSize(position)
                }
            }
            layoutManager = glm
            this.adapter = adapter

            val side = DensityUtils.dpToPx(requireContext(), 6.0f)
            val bottom = DensityUtils.dpToPx(requireContext(), 8.0f)
            val top =  DensityUtils.dpToPx(requireContext(), 10.0f)
            addItemDecoration(SpacingDecoration(getSpanCount(), side, bottom, top))
        }
        // The list is submitted last, once the layout manager, adapter and decoration are
        // attached.
        adapter.submitList(list)
    }

    class SpacingDecoration(
        val spanCount: Int,
        val sideSpacing: Int,
        val bottomSpacing: Int,
        val topSpacing: Int
    ) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // A view being removed or animated can have no adapter position, and it gets no
            // offsets.
            if (position == RecyclerView.NO_POSITION) return

            // The header gets only bottom spacing.
            if (position == 0) {
                outRect.bottom = bottomSpacing
                return
            }

            // The column is counted from position 1, as if the header fills a row alone. With 4
            // columns, position 4 is column 3 and gets right spacing but no top spacing. Position
            // 5 is column 0 of the second row and gets left and top spacing.
            val col = (position - 1) % spanCount
            if (col == 0) outRect.left = sideSpacing
            if (col == spanCount - 1) outRect.right = sideSpacing
            if (position - 1 >= spanCount) outRect.top = topSpacing
        }
    }

    /**
     * HEALTH opens a route and closes the activity. OTHER and 15 show a toast and close it. Any
     * other type loads in the view model, then the dialog is closed.
     */
    fun setClickListener(type: Int) {
        when(type) {
            ResourceTypes.HEALTH -> {
                val path = ApiPaths.path("combine/experience/my_health")
                RouterHelper.open(
                    requireContext(),
                    path = path,
                    enablePushContainer = true,
                    options = "drawlayout|right|0.5"
                )
                // The activity finishes right after the route is opened.
                requireActivity().finish()
                return
            }
            ResourceTypes.OTHER, 15 -> {
                ToastUtil.show(requireContext(), "敬请期待")
                requireActivity().finish()
                return
            }
            else -> {}
        }
        viewModel.load(type)
        viewModel.closeAddDialog()
    }

    companion object
}
