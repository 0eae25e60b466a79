/*
 * Shows the user's play records as a filterable list and opens the matching detail page when a row
 * is tapped. The view model's records flow drives the list: each emission fills the adapter and
 * switches the hint layout between empty and content. Each reload sends the current filter index
 * to loadRecords. Reloads come from the filter popup, the refresh layout, the hint layout's retry,
 * bus results and view creation. Opening a detail page from a row also calls close on the
 * activity-scoped switcher view model.
 */
package com.seldatra.ilisten.mine.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.SimpleAdapter
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.seldatra.android.widget.hintlayout.HintLayout
import com.seldatra.ilisten.base.utils.OnItemClickListener
import com.seldatra.ilisten.story.ui.adapter.SpaceItemDecoration
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.databinding.MineFragmentUserCenterPlayRecordLayoutBinding
import com.seldatra.ilisten.mine.ui.adapter.PlayRecordListAdapter
import com.seldatra.ilisten.mine.viewmodel.UserCenterSwitcherVM
import com.seldatra.ilisten.mine.viewmodel.UserPlayRecordVM

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import vo.PlayRecordItem
import router.RouteUri
import router.RouterHelper
import hint.HintLayoutController
import hint.RetryListener
import event.ActionResult
import event.EventBus

class UserPlayRecordFragment : Fragment() {
    private lateinit var mBinding: MineFragmentUserCenterPlayRecordLayoutBinding
    private val playRecordVM by viewModels<UserPlayRecordVM>()
    private val switcherVM by activityViewModels<UserCenterSwitcherVM>()
    /**
     * Index into filterTexts, popupIcons and filterIcons, and also the filter type sent to the
     * view model, so valid values are 0 to 4.
     */
    private var filterIndex: Int = 0

    /**
     * Every reload path goes through here, so a load always uses whichever filter was chosen last.
     */
    private fun reloadRecords() {
        playRecordVM.loadRecords(
            filterType = filterIndex
        )
    }

    /**
     * This value reads mBinding, so it must not be accessed before onCreateView has run. It is
     * built again whenever the binding changes.
     */
    private var hintLayoutCache: Pair<MineFragmentUserCenterPlayRecordLayoutBinding, HintLayoutController>? = null
    /**
     * Returns the cached controller only when it was built for the same binding object, compared
     * by identity. Otherwise it builds one on pageHint, whose retry reloads with the current
     * filter, and stores it paired with that binding.
     */
    private val hintLayout: HintLayoutController
        get() = hintLayoutCache?.takeIf { it.first === mBinding }?.second
            ?: HintLayout.Builder(mBinding.pageHint)
                .setListener(
                    object : RetryListener {
                        override fun onRetry() {
                            reloadRecords()
                        }
                    }
                ).build().also { hintLayoutCache = mBinding to it }

    private val adapter: PlayRecordListAdapter by lazy {
        PlayRecordListAdapter(
            object : OnItemClickListener() {
                override fun onItemClick(item: View, position: Int) {
                    // Rows carry their record in the view tag, so a missing tag or one of another
                    // type makes the tap do nothing.
                    val data = item.tag as? PlayRecordItem
                    data?.apply {

                        // A blank jumpUrl counts as absent. Only a non-empty link opens through
                        // openUrl, and it returns before the type dispatch without closing the
                        // switcher.
                        val jumpUrl = this.jumpUrl?.ifBlank {
                            null
                        }
                        jumpUrl?.let {
                            RouterHelper.openUrl(requireContext(), jumpUrl)
                            return
                        }

                        // The type code picks the detail route: V for video, C for comic, B for
                        // ebook, and anything else, including null, for the audio page.
                        when (this.type) {
                            "V" -> {

                                RouterHelper
                                    .build("/course/video/info")
                                    .withString("video_id", data.id)
                                    .withString("from", "history")
                                    .navigation(requireContext(), object : NavCallback() {
                                        // The switcher is closed only once routing reports
                                        // arrival, so a navigation that never arrives leaves it
                                        // open.
                                        override fun onArrival(postcard: Postcard) {

                                            switcherVM.close()
                                        }
                                    })
                            }

                            "C" -> {
                                // A null id returns from onItemClick before navigating, so neither
                                // the page opens nor the delayed close is scheduled.
                                RouterHelper.navigate(
                                    requireContext(),

                                    RouteUri.Builder("/comic/info")
                                        .param("id", data.id ?: return)
                                        .param("refer", "history")
                                        .build()
                                )
                                // Close the switcher shortly after the detail page is opened
                                lifecycleScope.launchWhenResumed {
                                    // This close step runs only while the fragment is resumed. If
                                    // the new page pauses the fragment before the 400 ms delay
                                    // ends, the close waits until the fragment resumes again.
                                    delay(400)
                                    switcherVM.close()
                                }
                            }

                            "B" -> {

                                RouterHelper.navigate(
                                    requireContext(),
                                    RouteUri.Builder("/ebook/info")
                                        .param("id", data.id ?: return)
                                        .param("refer", "history")
                                        .build()
                                )
                                lifecycleScope.launchWhenResumed {
                                    delay(400)
                                    switcherVM.close()
                                }
                            }

                            else -> {

                                RouterHelper.navigate(
                                    requireContext(),
                                    RouteUri.Builder("/audio/info")
                                        .param("id", data.id ?: return)
                                        .param("refer", "history")
                                        .build()
                                )
                                lifecycleScope.launchWhenResumed {
                                    delay(400)
                                    switcherVM.close()
                                }
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Side and top spacing read the same dimension, while bottom spacing uses its own.
     */
    private val sideSpacing: Int by lazy {
        resources.getDimensionPixelOffset(R.dimen.mine_sty_card_elevation)
    }

    private val topSpacing: Int by lazy {
        resources.getDimensionPixelOffset(R.dimen.mine_sty_card_elevation)
    }

    private val bottomSpacing: Int by lazy {
        resources.getDimensionPixelOffset(R.dimen.mine_play_record_t_b_space)
    }

    /**
     * Order matters: position i here, in popupIcons and in filterIcons describes the same filter,
     * and i is the value passed on as filterType.
     */
    private val filterTexts: Array<String> by lazy {
        arrayOf(
            requireContext().getString(R.string.pocket_selector_text_all),
            requireContext().getString(R.string.pocket_selector_text_audio),
            requireContext().getString(R.string.pocket_selector_text_video),
            requireContext().getString(R.string.pocket_selector_text_comic),
            requireContext().getString(R.string.pocket_selector_text_ebook)
        )
    }

    private val popupIcons: Array<Int> by lazy {
        arrayOf(
            R.drawable.mine_selector_ic_all,
            R.drawable.mine_selector_ic_audio,
            R.drawable.mine_selector_ic_video,
            R.drawable.mine_selector_ic_comic,
            R.drawable.mine_selector_ic_comic
        )
    }

    private val filterIcons: Array<Int> by lazy {
        arrayOf(
            R.drawable.mine_vct_ic_sel_all,
            R.drawable.mine_vct_ic_sel_audio,
            R.drawable.mine_vct_ic_sel_video,
            R.drawable.mine_vct_ic_sel_comic,
            R.drawable.mine_vct_ic_sel_comic
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is replaced on every view creation, and that replacement is what makes
        // hintLayout build a fresh controller.
        mBinding = MineFragmentUserCenterPlayRecordLayoutBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        setupObservers()
    }

    private fun initViews() {
        mBinding.pageRecycler.addItemDecoration(
            SpaceItemDecoration(
                sideSpacing,
                sideSpacing,
                topSpacing,
                bottomSpacing
            )
        )
        // With no item animator, list diffs apply without change animations.
        mBinding.pageRecycler.setItemAnimator(null)
        mBinding.pageRecycler.adapter = adapter
        mBinding.pageRecycler.layoutManager = LinearLayoutManager(
            requireActivity(),
            RecyclerView.VERTICAL,
            false
        )
        mBinding.refreshLayout.I { reloadRecords() }

        mBinding.selectLayout.isVisible = true
        mBinding.selectLayout.setOnClickListener {
            showFilterPopup()
        }

        // Each new view starts at the first filter. selectFilter also sets the label and requests
        // records.
        selectFilter(0)
    }

    private fun setupObservers() {
        collectViewModel()

        // A bus result with status 0 or -1 reloads the list, and any other status is ignored.
        EventBus.get().observe(viewLifecycleOwner) { result: ActionResult ->
            if (result.status == 0 || result.status == -1) {
                reloadRecords()
            }
        }
        reloadRecords()
    }

    private fun collectViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle stops collecting below STARTED and restarts on return.
            // collectLatest cancels handling of an emission once a newer one arrives.
            playRecordVM.records
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectLatest { items ->
                    if (items.isNullOrEmpty()) {
                        // Null and empty lists are treated the same: the adapter is cleared and
                        // the empty hint is shown.
                        adapter.submitList(listOf())
                        hintLayout.showEmpty()
                    } else {
                        hintLayout.showContent()
                        // Scrolling waits for the submit callback so that it acts on the committed
                        // list.
                        adapter.submitList(items) {
                            scrollToTop()
                        }
                    }
                    mBinding.refreshLayout.r()
                }
        }
    }

    private fun scrollToTop() {
        // Jumps to the top only when the view model flags the records as synced, then clears the
        // flag so later updates keep the scroll position.
        if (playRecordVM.isSynced()) {
            mBinding.pageRecycler.layoutManager?.scrollToPosition(0)
            playRecordVM.setSynced(false)
        }
    }

    private fun selectFilter(index: Int) {
        this.filterIndex = index
        // setCompoundDrawables uses each drawable's existing bounds, so both get explicit bounds.
        // The filter icon is scaled to 80%, so a 40 by 40 minimum becomes 32 by 32, while the
        // arrow keeps its minimum size.
        mBinding.selText.setCompoundDrawables(
            ContextCompat.getDrawable(
                requireContext(),
                filterIcons[index]
            )?.apply {
                setBounds(
                    0, 0,
                    (minimumWidth * 0.8f).toInt(),
                    (minimumHeight * 0.8f).toInt()
                )
            },
            null,
            ContextCompat.getDrawable(requireContext(), R.drawable.mine_selector_ic_up_down)?.apply {
                setBounds(0, 0, minimumWidth, minimumHeight)
            },
            null
        )
        mBinding.selText.text = filterTexts[index]
        reloadRecords()
    }

    private fun showFilterPopup() {
        mBinding.selText.isSelected = true
        val window = ListPopupWindow(requireContext(), null, 0, R.style.pocketSelPopStyle)
        // An overlay is added to the root between the selector bar and the bottom of the refresh
        // layout. A height of 0 with both constraints lets it stretch over that span, and tapping
        // it dismisses the popup.
        val backView = View(requireContext()).apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, 0
            ).apply {
                topToBottom = mBinding.selectLayout.id
                bottomToBottom = mBinding.refreshLayout.id
            }
            setBackgroundColor(Color.parseColor("#40000000"))
            setOnClickListener {
                if (window.isShowing) {
                    window.dismiss()
                }
            }
        }
        mBinding.root.addView(backView)
        // Builds one map per filter in array order, with keys matching the from array given to the
        // SimpleAdapter below.
        val data = ArrayList<HashMap<String, Any>>(filterTexts.size).apply {
            for (i in filterTexts.indices) {
                val map = HashMap<String, Any>()
                map["image"] = popupIcons[i]
                map["text"] = filterTexts[i]
                add(map)
            }
        }
        window.anchorView = mBinding.selectLayout
        window.isModal = true
        window.height = ListPopupWindow.WRAP_CONTENT
        window.setAdapter(object : SimpleAdapter(
            requireContext(),
            data,
            R.layout.mine_content_sel_pop_item,
            arrayOf("image", "text"),
            intArrayOf(R.id.iv, R.id.tv)
        ) {
            // Selected state is set in both branches because a row view may be recycled from
            // another position.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)
                val iv = view.findViewById<ImageView>(R.id.iv)
                val tv = view.findViewById<TextView>(R.id.tv)
                if (position == filterIndex) {
                    iv.isSelected = true
                    tv.isSelected = true
                } else {
                    iv.isSelected = false
                    tv.isSelected = false
                }
                // Tapping a row applies that filter, which reloads records, then closes the popup.
                view.setOnClickListener {
                    selectFilter(position)
                    window.dismiss()
                }
                return view
            }
        })
        // Dismissal clears the selector's selected state and removes the overlay added for this
        // showing, so each showing adds one overlay and removes that same one.
        window.setOnDismissListener {
            mBinding.selText.isSelected = false
            mBinding.root.removeView(backView)
        }
        window.show()
    }
}
