/*
 * Shows one ranked list of search recommendation items, with a hint layout for the loading, error
 * and retry states. The view is inflated first. onViewCreated then builds the hint controller,
 * sets up the list adapter and starts collecting the view model's rank flow. The first onResume
 * requests the rank for the "index" argument. A success fills the adapter and shows the content,
 * and a failure shows the error view, whose retry shows loading and requests again.
 */
package com.seldatra.ilisten.story.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.seldatra.android.widget.hintlayout.HintLayout
import com.seldatra.ilisten.base.utils.OnItemClickListener
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.databinding.StySearchFragmentRankListBinding
import com.seldatra.ilisten.story.ui.adapter.SearchRankListAdapter
import com.seldatra.ilisten.story.ui.adapter.SpaceItemDecoration
import com.seldatra.ilisten.story.viewmodel.RankListVM
import model.SearchRecommendItem
import app.repository.Resource.ResourceStatus
import router.RouterHelper
import hint.HintLayoutController
import hint.RetryListener

class SearchRankListFragment : Fragment() {
    private lateinit var binding: StySearchFragmentRankListBinding

    // The rank list is requested only the first time the page is resumed
    private var needLoad = true

    /**
     * Lazy because resources need an attached context; it is first read in initRecycler.
     */
    private val cardSpace by lazy {
        resources.getDimensionPixelOffset(R.dimen.sty_card_t_b_space)
    }

    private val viewModel by viewModels<RankListVM>()

    /**
     * This wraps binding.root, so it is built again in onViewCreated for each new view.
     */
    private lateinit var hintLayoutController: HintLayoutController

    private fun createHintLayoutController(): HintLayoutController {
        return HintLayout.Builder(binding.root)
            .useNetworkType()
            .setListener(object : RetryListener {
                // The controller can name itself here because this callback runs only after the
                // controller has been assigned.
                override fun onRetry() {
                    hintLayoutController.showLoading()
                    requestRank()
                }
            })
            .build()
    }

    private fun initRecycler() {
        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = SearchRankListAdapter(object : OnItemClickListener {
            override fun onItemClick(item: View, position: Int) {
                // The clicked view's tag is taken as the item. If it is not a SearchRecommendItem
                // or its url is null, the elvis return leaves onItemClick without navigating.
                RouterHelper.navigate(
                    requireContext(),
                    (item.tag as? SearchRecommendItem)?.url ?: return
                )
            }
        })
        binding.recyclerView.addItemDecoration(
            SpaceItemDecoration(
                0,
                0,
                cardSpace,
                cardSpace
            )
        )
    }

    private fun initViewModel() {
        // Bound to the view lifecycle, so collection stops when the view is destroyed and each new
        // view starts its own collector. Statuses other than SUCCESS and FAILED are ignored here.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.rankStateFlow.collect {
                when (it.status) {
                    ResourceStatus.SUCCESS -> {
                        hintLayoutController.showContent()
                        // Null data is treated as an empty list, which clears the adapter.
                        showRank(it.data ?: emptyList())
                    }
                    ResourceStatus.FAILED -> hintLayoutController.showError()
                    else -> {}
                }
            }
        }
    }

    private fun requestRank() {
        // Without arguments the index falls back to 0.
        viewModel.loadRank(arguments?.getInt("index") ?: 0)
    }

    private fun showRank(list: List<SearchRecommendItem>) {
        (binding.recyclerView.adapter as SearchRankListAdapter).submitList(list)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StySearchFragmentRankListBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (needLoad) {
            // Cleared before requesting, so later resumes, such as returning from a navigated
            // page, do not reload.
            needLoad = false
            requestRank()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hintLayoutController = createHintLayoutController()
        initRecycler()
        initViewModel()
    }

    companion object {
        /**
         * The index goes into arguments so that it is kept when the system recreates the fragment.
         */
        fun newInstance(index: Int): SearchRankListFragment {
            return SearchRankListFragment().apply {
                arguments = Bundle().apply {
                    putInt("index", index)
                }
            }
        }
    }
}
