/*
 * Hosts a pull-to-refresh list of videos, reached through the "/course/auth/list" route. A shared
 * VideoListParam is handed to VideoAuthListVM, and the view model's authList LiveData is rendered
 * by VideoAuthListStateObserver. Pull-to-refresh and the loading helper's retry action both
 * re-send that same param object to the view model. initData reads mAuthListVM, which is only
 * assigned at the end of initView, so initData must run after initView.
 */
package com.seldatra.android.course.ui

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.course.R
import com.seldatra.android.course.adapter.SpaceItemDecoration
import com.seldatra.android.course.adapter.VideoListAdapter
import com.seldatra.android.course.repo.CourseRepo
import com.seldatra.android.course.viewmodel.VideoAuthListVM
import com.seldatra.ilisten.base.BaseFragment
import com.seldatra.ilisten.base.utils.OnRecyclerViewItemClickListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.course.model.VideoListParam
import app.course.ui.listener.VideoAuthListStateObserver
import app.loading.LoadingHelper as LoadingManager
import app.loading.LoadingTask
import app.player.config.Channel

@Route(path = "/course/auth/list")
class VideoAuthListFragment : BaseFragment(R.layout.cos_fragment_video_auth_list_fragment) {

    /**
     * Holds the one param instance shared by initData, refresh and retry, so paging fields changed
     * in one place are seen by the others.
     */
    lateinit var mAuthParm: VideoListParam
    private lateinit var mAuthListVM: VideoAuthListVM
    lateinit var mVideoListAdapter: VideoListAdapter

    lateinit var mCustomLoadManager: LoadingManager

    /**
     * Resolved lazily because a fragment's resources are only available once it is attached. It is
     * passed with cardSpaceLrSecond into SpaceItemDecoration.
     */
    private val cardSpaceLr by lazy {
        resources.getDimensionPixelOffset(R.dimen.cos_video_list_card_l_r_space)
    }

    private val cardSpaceLrSecond by lazy {
        resources.getDimensionPixelOffset(R.dimen.cos_video_list_card_l_r_space)
    }


    override fun initData() {
        mAuthParm = VideoListParam()
        mAuthListVM.setParams(mAuthParm)
    }

    override fun initView(rootView: View) {
        ARouter.getInstance().inject(this)
        val mSmartRefresh = requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)
        mCustomLoadManager =
            LoadingManager.Builder(mSmartRefresh).apply { retryAction = object : LoadingTask() {
                override fun execute() {
                    // Retry rewinds paging to the first page by clearing lastId before it re-sends
                    // the params.
                    mAuthParm.apply {
                        firstPage = true
                        lastId = null
                    }
                    mAuthListVM.setParams(mAuthParm)
                }
            } }.build()
        val requireActivity = requireActivity()
        val mOnRecyclerViewItemClickListener = object : OnRecyclerViewItemClickListener() {
            override fun onItemClick(item: View, position: Int) {
                // The adapter must tag each item view with a Channel, because any other tag, or
                // none, makes this cast throw. The toast shows channel.tag, or an empty string
                // when it is null.
                val channel = item.tag as Channel
                CourseRepo.appService?.showToast(requireActivity(), channel.tag ?: "", null)
            }
        }
        mVideoListAdapter =
            VideoListAdapter(requireActivity, mOnRecyclerViewItemClickListener, true)

        requireView().findViewById<RecyclerView>(R.id.mContentListRv)
            .let { recyclerView ->
                recyclerView.adapter = mVideoListAdapter
                recyclerView.addItemDecoration(SpaceItemDecoration(cardSpaceLr, cardSpaceLrSecond))
            }

        mSmartRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Unlike retry, refresh re-sends the params as they are, without resetting
                // firstPage or lastId.
                mAuthListVM.setParams(mAuthParm)
            }
        })

        // The view model is scoped to this fragment, and the observer is bound to the view
        // lifecycle, so updates stop when the view is destroyed.
        mAuthListVM = ViewModelProvider(this).get(VideoAuthListVM::class.java)
        mAuthListVM.authList.observe(viewLifecycleOwner, VideoAuthListStateObserver(this))
    }
}
