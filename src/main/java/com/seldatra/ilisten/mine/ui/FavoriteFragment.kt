/*
 * Shows one tab of the user's favorites as cards that load more items when the user pulls for
 * more. initView reads the tab type from the arguments and builds the list. initData then posts a
 * (user id, 20) query to FavoriteViewModel, on favoriteQuery for type 10 and on countQuery for any
 * other type. It needs initView to have run first, because the view model is only assigned there.
 * Results come back through observers on the view model's LiveData, each given this fragment, and
 * those observers reach the view model, loading helper and adapter through the companion's
 * accessors.
 */
package com.seldatra.ilisten.mine.ui

import android.graphics.Rect
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.base.BaseFragment
import com.seldatra.ilisten.base.utils.OnRecyclerViewItemClickListener
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.ui.adapter.FavoriteListRecycleAdapter
import com.seldatra.ilisten.mine.utils.RecycleViewScrollListener
import com.seldatra.ilisten.mine.viewmodel.FavoriteViewModel
import app.loading.LoadingHelper
import app.settings.SettingsAccessor
import app.mine.bean.PocketItem
import app.mine.account.FavoriteLoadObserver
import app.mine.account.FavoriteRefreshListener
import app.mine.account.FavoriteRefreshObserver
import app.mine.account.FavoriteReloadListener
import kotlinx.android.synthetic.main.fragment_pocket_item_layout.*
import unnamed.FavoriteObserver

class FavoriteFragment :
    BaseFragment(R.layout.fragment_pocket_item_layout) {

    /**
     * Assigned in initRecycleView; reading it before initView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mFavoriteViewModel: FavoriteViewModel
    private lateinit var mFavoriteAdapter: FavoriteListRecycleAdapter
    private lateinit var mCustomLoadManager: LoadingHelper

    var type: Int? = null
    private var cardSpace = 0
    private var cardSpaceTopBottom = 0
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    override fun initView(rootView: View) {
        // Missing arguments give 10. A bundle without the key gives getInt's 0, which initData
        // treats like any other non-10 type.
        type = arguments?.getInt("type_parm") ?: 10
        cardSpace = rootView.context.resources.getDimensionPixelOffset(R.dimen.mine_sty_card_space)
        cardSpaceTopBottom = rootView.context.resources.getDimensionPixelOffset(R.dimen.mine_sty_card_space_t_b)

        initRecycleView()
    }

    override fun initData() {
        // For example, type 10 posts to favoriteQuery and type 20 posts to countQuery. Both get
        // the user id, or "0" if there is none, plus 20, and postValue delivers the pair on the
        // main thread.
        when(type) {
            10 -> {
                mFavoriteViewModel.favoriteQuery.postValue(Pair(SettingsAccessor.getUserId() ?: "0", 20))
            }
            else -> {
                mFavoriteViewModel.countQuery.postValue(Pair(SettingsAccessor.getUserId() ?: "0", 20))
            }
        }
    }

    private fun initRecycleView() {
        // The view model is scoped to this fragment, while the observers are tied to
        // viewLifecycleOwner, so they are dropped when the view is destroyed. Indices 0 and 1 tell
        // apart the status and toggle results handled by FavoriteObserver.
        mFavoriteViewModel = ViewModelProvider(this).get(FavoriteViewModel::class.java)
        mFavoriteViewModel.favoriteList.observe(viewLifecycleOwner, FavoriteLoadObserver(this))
        mFavoriteViewModel.statusResult.observe(viewLifecycleOwner, FavoriteObserver<Any>(0, this))
        mFavoriteViewModel.countResult.observe(viewLifecycleOwner, FavoriteRefreshObserver(this))
        mFavoriteViewModel.toggleResult.observe(viewLifecycleOwner, FavoriteObserver<Any>(1, this))

        cardSpace = resources.getDimensionPixelOffset(R.dimen.mine_sty_card_space)
        cardSpaceTopBottom = resources.getDimensionPixelOffset(R.dimen.mine_sty_card_space_t_b)

        // SmartRefreshLayout:
        val builder = LoadingHelper.Builder(mSmartRefresh)
        // A retry from the loading helper runs FavoriteReloadListener with this fragment.
        builder.retryAction = FavoriteReloadListener(this)
        // Loading states and retry act on mSmartRefresh.
        mCustomLoadManager = builder.build()
        mSmartRefresh.setOnLoadMoreListener(FavoriteRefreshListener(this))

        // RecyclerView:
        mContentRv.addOnScrollListener(RecycleViewScrollListener(mTopBackgroundView, "#DC6433"))
        mContentRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Offsets depend only on the adapter position modulo 4. With cardSpace 8,
                // positions 0 to 3 get left/right of 16/4, 12/8, 8/12 and 4/16. So the outer edges
                // are 16 and each gap between neighbours is also 4+12, 8+8 or 12+4, which is 16.
                val mod = parent.getChildAdapterPosition(view) % 4
                outRect.left = cardSpace * 2 - mod * (cardSpace * 2) / 4
                outRect.right = (mod + 1) * (cardSpace * 2) / 4
                outRect.bottom = cardSpaceTopBottom
                outRect.top = cardSpaceTopBottom
            }
        })
        mFavoriteAdapter = FavoriteListRecycleAdapter(object: OnRecyclerViewItemClickListener() {
            override fun onItemClick(item: View, position: Int) {
                // A view whose tag is not a PocketItem, or has no tag, makes the click a no-op.
                val pocketItem = item.tag as? PocketItem
                pocketItem?.let {
                    // A countOrDefault of 1 opens the story prepare page with the item's name as
                    // storyId and a null chapterId. Any other value opens the course video page
                    // with the name as courseId.
                    if (it.countOrDefault == 1) {
                        ARouter.getInstance().build("/story/prepare")
                            .withString("storyId", it.name)
                            .withString("chapterId", null)
                            .withString("from", "favorited")
                            .navigation(activity)
                    } else {
                        ARouter.getInstance().build("/course/video/info")
                            .withString("courseId", it.name)
                            .withString("from", "favorited")
                            .navigation()
                    }
                }
            }
        })

        mContentRv.adapter = mFavoriteAdapter
        // With nested scrolling off, the list does not pass scroll gestures up to a scrolling
        // parent.
        mContentRv.isNestedScrollingEnabled = false
        mContentRv.setRecycledViewPool(recycledViewPool)

        // 使列表的刷新不闪烁
        mContentRv.itemAnimator?.apply {
            // With supportsChangeAnimations false, a changed item is rebound in its existing
            // holder instead of being cross-faded. The cast would throw if a custom animator that
            // is not a SimpleItemAnimator were installed.
            addDuration = 0
            changeDuration = 0
            moveDuration = 0
            removeDuration = 0
            (this as SimpleItemAnimator).supportsChangeAnimations = false
         }
    }

    companion object {
        const val DEFAULT_TYPE = 0

        /** The type of the page last loaded; the favorites screen resets it when it closes. */
        private var currentType = DEFAULT_TYPE

        /** A page of the favorites screen: "A" audio (type 10), any other tab the video list (type 20). */
        @JvmStatic
        fun newInstance(type: String) = FavoriteFragment().apply {
            arguments = android.os.Bundle().apply { putInt("type_parm", if (type == "A") 10 else 20) }
        }

        @JvmStatic
        fun resetCurrentType(type: Int) {
            currentType = type
        }

        // FavoriteObserver reads the page's state through these.
        @JvmStatic fun `access$getViewModel`(f: FavoriteFragment) = f.mFavoriteViewModel
        @JvmStatic fun `access$getLoadManager`(f: FavoriteFragment) = f.mCustomLoadManager
        @JvmStatic fun `access$getAdapter`(f: FavoriteFragment) = f.mFavoriteAdapter
    }

}
