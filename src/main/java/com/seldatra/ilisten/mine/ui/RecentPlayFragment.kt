/*
 * Lists recently played stories in a grid with an optional ad row on top. A MergeAdapter puts
 * AdHeadAdapter before AudioRecycleAdapter, and the item decoration and span lookup both shift
 * positions by one while the header holds an item. The ad's callbacks set adShown and trigger the
 * first records load. After that, onResume and user-change events refresh the ViewModel, whose
 * list flows into showRecords. adShown decides whether an empty list shows the empty page, and
 * initialLoadPending keeps onResume quiet until an ad callback has run.
 */
package com.seldatra.ilisten.mine.ui

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.MergeAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.ad.view.ADBannerView
import com.seldatra.ilisten.base.BaseFragment
import com.seldatra.ilisten.base.utils.OnRecyclerViewItemClickListener
import com.seldatra.ilisten.mine.R
import app.mine.repo.MineRepo
import com.seldatra.ilisten.mine.ui.adapter.AdHeadAdapter
import com.seldatra.ilisten.mine.ui.adapter.AudioRecycleAdapter
import com.seldatra.ilisten.mine.viewmodel.RecentRecordViewModel
import com.seldatra.ilisten.service.IAppService
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import core.app.common.ad.config.AdParams
import core.app.common.ad.config.listener.ADViewListener
import core.app.common.base.load.CustomLoadManager
import core.app.common.event.bus.live.MessageBus
import core.app.module.base.service.ServiceHolder
import core.app.module.mine.event.UserChangeEvent
import core.app.module.mine.record.PlayRecordItem

class RecentPlayFragment : BaseFragment(R.layout.fragment_pocket_item_layout) {
    companion object {
        fun create(): RecentPlayFragment {
            return RecentPlayFragment()
        }
    }

    /**
     * Filled by the ARouter injection in init, not by this class.
     */
    @JvmField
    @Autowired
    var appService: IAppService? = null

    init {
        // Injection happens at construction, before any lifecycle call.
        ARouter.getInstance().inject(this)
    }


    private lateinit var playRecordVM: RecentRecordViewModel

    lateinit var mAudioAdapter: AudioRecycleAdapter
    /**
     * Pixel spacing loaded in initView and read by the item decoration.
     */
    var cardSpace: Int = 0
    var cardSpaceTopBottom: Int = 0

    // 广告加载控制
    private var adShown = false   // true=有广告
    /**
     * Stays true until onAdDataCallback or onAdClosedCallback runs.
     */
    private var initialLoadPending = true
    private lateinit var mCustomLoadManager: CustomLoadManager
    /**
     * Pool owned by this fragment and attached to the list in initView.
     */
    private val recycledViewPool = androidx.recyclerview.widget.RecyclerView.RecycledViewPool()

    private lateinit var mAdHeadAdapter: AdHeadAdapter

    /**
     * 无记录且无广告时显示空页面，否则展示记录列表
     */
    private fun showRecords(list: List<PlayRecordItem>?) {
        // With an ad present, an empty list still shows the content area holding just the ad row.
        if (list.isNullOrEmpty() && !adShown) {
            mCustomLoadManager.showEmpty()
            return
        }
        mCustomLoadManager.showContent()
        mAudioAdapter.updateData(list, true)
    }


    override fun initData() {
        // Inflated without a parent and handed to the header adapter once ad data arrives.
        val mAd = LayoutInflater.from(requireContext()).inflate(R.layout.item_ad_layout, null) as ADBannerView
        val builder = AdParams.Builder()
        builder.setAppChannel(ServiceHolder.appConfig.getAppChannel())
        builder.position = "hd_history"
        val adParms = builder.build()
        mAd.lifecycleOwner = this
        mAd.listener = object : ADViewListener {
            override fun onAdCall(path: String) {
                MineRepo.getAppService()?.handleAdCall(requireActivity(), path, null)
            }

            override fun onAdDataCallback() {
                // These callbacks use mAdHeadAdapter and playRecordVM, which are lateinit and set
                // in initView, so they must fire after initView or they throw.
                mAdHeadAdapter.setAdView(mAd)
                adShown = true

                // Refreshes after changing the header so showRecords sees the new adShown.
                playRecordVM.refresh()
                initialLoadPending = false
            }

            override fun onAdClosedCallback() {
                // With the ad gone, an empty record list now shows the empty page.
                adShown = false
                mAdHeadAdapter.clearAdViews()


                playRecordVM.refresh()
                initialLoadPending = false
            }
        }
        mAd.loadAd(adParms)
    }

    override fun initView(rootView: View) {
        val resources = rootView.context.resources
        cardSpace = resources.getDimensionPixelOffset(R.dimen.mine_sty_card_space)
        cardSpaceTopBottom = resources.getDimensionPixelOffset(R.dimen.mine_sty_card_space_t_b)
        (requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)).let {
            mCustomLoadManager = CustomLoadManager.Builder(it).build()
        }

        mAdHeadAdapter = AdHeadAdapter()
        mAudioAdapter = AudioRecycleAdapter(object : OnRecyclerViewItemClickListener {
            override fun onItemClick(item: View, position: Int) {
                // Clicks on views whose tag is not a PlayRecordItem are ignored.
                val itemData = item.tag as? PlayRecordItem

                if (itemData != null) {
                    ARouter.getInstance().build("/story/prepare")
                        .withString("storyId", itemData.storyId)
                        .withString("chapterId", null)
                        .withString("from", "history")
                        .navigation(activity)
                }
            }
        })

        (requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mContentRv))
            .addItemDecoration(object : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: androidx.recyclerview.widget.RecyclerView,
                    state: androidx.recyclerview.widget.RecyclerView.State
                ) {
                    // Adapter positions count the ad row as 0 when it is present.
                    val pos = parent.getChildAdapterPosition(view)
                    if (mAdHeadAdapter.itemCount > 0) {
                        if (pos == 0) {
                            // 第一个广告控件
                            outRect.top = 0
                            outRect.left = 0
                            outRect.right = 0
                            outRect.bottom = 0
                        } else {
                            // Subtracting the header keeps record column numbering starting at 0.
                            val pos2 = pos - 1
                            // Example with cardSpace 12: columns 0 to 3 get left/right 24/6,
                            // 18/12, 12/18 and 6/24. Both outer edges and every gap between
                            // neighbours are 24 (2 × cardSpace), and each card gives up the same
                            // 30 pixels. Products are divided after multiplying, so odd values may
                            // round.
                            val mod = pos2 % 4
                            outRect.left = cardSpace * 2 - mod * 2 * cardSpace / 4
                            outRect.right = (mod + 1) * 2 * cardSpace / 4
                            outRect.top = cardSpaceTopBottom
                            outRect.bottom = cardSpaceTopBottom
                        }
                    } else {
                        // Without a header, the same four-column spacing uses the position
                        // directly.
                        val mod = pos % 4
                        outRect.left = cardSpace * 2 - mod * 2 * cardSpace / 4
                        outRect.right = (mod + 1) * 2 * cardSpace / 4
                        outRect.top = cardSpaceTopBottom
                        outRect.bottom = cardSpaceTopBottom
                    }
                }
            })


        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mContentRv).adapter =
            MergeAdapter(mAdHeadAdapter, mAudioAdapter)
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mContentRv)
            .setRecycledViewPool(recycledViewPool)

        (requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mContentRv)).itemAnimator?.apply {
            // Zero durations and no change animations make refreshed data appear at once.
            addDuration = 0
            changeDuration = 0
            moveDuration = 0
            removeDuration = 0
            (this as SimpleItemAnimator).supportsChangeAnimations = false
        }
        (requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mContentRv).layoutManager
                as GridLayoutManager).setSpanSizeLookup(object :
            GridLayoutManager.SpanSizeLookup() {
            // The layout manager must be a GridLayoutManager. The ad row takes 4 spans, the same
            // row width the decoration's modulo-4 spacing assumes, and each record takes 1.
            override fun getSpanSize(position: Int): Int {
                if (position == 0 && mAdHeadAdapter.itemCount > 0) {
                    return 4
                } else {
                    return 1
                }
            }
        })


        // Scoped to this fragment; every emitted list goes through showRecords.
        playRecordVM = ViewModelProvider(this).get(RecentRecordViewModel::class.java)
        playRecordVM.mRecordListData.observe(this, Observer {
            showRecords(it)
        })
        MessageBus.channel("user_change").observe(this, Observer<UserChangeEvent> {
            // Any user change, login or logout, reloads the records.
            playRecordVM.refresh()
        })
    }

    // 可见时刷新数据；首次加载由广告回调触发
    override fun onResume() {
        super.onResume()
        // After the first ad callback, each resume reloads, for example when returning from the
        // story screen.
        if (!initialLoadPending) {
            playRecordVM.refresh()
        }
    }


}
