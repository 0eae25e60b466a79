/*
 * Shows a list of story chapters inside a pull-to-load-more layout and opens the story prepare
 * screen when a card is tapped. The initial load, load-more and retry all pass the same PageState
 * object to AuthListVM, and its authList LiveData delivers results to an AuthListObserver built
 * with this fragment. initView sets up the loading helper, adapter, spacing and listeners, then
 * gets the view model and starts observing. initData creates a fresh PageState and submits it, so
 * it relies on mAuthListVM already being assigned.
 */
package com.seldatra.ilisten.story.ui

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import app.loading.LoadingHelper
import app.loading.LoadingTask
import com.seldatra.ilisten.base.BaseFragment
import com.seldatra.ilisten.base.utils.OnRecyclerViewItemClickListener
import com.seldatra.ilisten.story.R
import app.story.callback.AuthListObserver
import app.story.route.model.PageState
import com.seldatra.ilisten.story.ui.adapter.SpaceItemDecoration
import com.seldatra.ilisten.story.ui.adapter.StoryListAdapter
import com.seldatra.ilisten.story.viewmodel.AuthListVM
import app.story.model.ChapterItem as AudioVO
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout as i
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener as b

@Route(path = "/story/auth/list")
class AudioAuthListFragment : BaseFragment(R.layout.story_fragment_auth_list_layout) {

    /**
     * Horizontal and vertical card gaps are read lazily from dimension resources, so resources are
     * touched only after the fragment is attached, and only once each; both go to
     * SpaceItemDecoration below.
     */
    private val spaceLr by lazy {
        resources.getDimensionPixelOffset(R.dimen.sty_audio_list_card_l_r_space)
    }
    private val spaceTb by lazy {
        resources.getDimensionPixelOffset(R.dimen.sty_audio_list_card_t_b_space)
    }

    lateinit var mAuthParm: PageState
    lateinit var mCustomLoadManager: LoadingHelper
    lateinit var mStoryListAdapter: StoryListAdapter

    private lateinit var mAuthListVM: AuthListVM

    override fun initData() {
        mAuthParm = PageState()
        mAuthListVM.submitParams(mAuthParm)
    }

    override fun initView(view: View) {
        ARouter.getInstance().inject(this)

        val smartRefresh = requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)
        val loadBuilder = LoadingHelper.Builder(smartRefresh)
        // Retry clears the token on the shared PageState and resubmits that same object; after the
        // two assignments, enabled is left false.
        loadBuilder.retryAction = object : LoadingTask() {
            override fun execute() {
                mAuthParm.enabled = true
                mAuthParm.token = null
                mAuthParm.enabled = false
                mAuthListVM.submitParams(mAuthParm)
            }
        }
        mCustomLoadManager = loadBuilder.build()

        mStoryListAdapter = StoryListAdapter(
            requireActivity(),
            object : OnRecyclerViewItemClickListener() {
                override fun onItemClick(item: View, position: Int) {
                    // The clicked view's tag must hold a ChapterItem, or the cast throws
                    // ClassCastException; its id is sent as storyId, with from set to audiolist.
                    val itemData = item.tag as AudioVO
                    ARouter.getInstance().build("/story/prepare")
                        .withString("storyId", itemData.id)
                        .withString("from", "audiolist")
                        .navigation()
                }
            },
            true
        )

        requireView().findViewById<RecyclerView>(R.id.mAudioListRv).apply {
            adapter = mStoryListAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.mAudioListRv)
            .addItemDecoration(SpaceItemDecoration(spaceLr, spaceTb))

        requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)
            .setOnLoadMoreListener(object : b {
                override fun onLoadMore(refreshLayout: i) {
                    // Load-more changes nothing on mAuthParm, so what the next request asks for
                    // depends only on state already held in that object.
                    mAuthListVM.submitParams(mAuthParm)
                }
            })

        // The view model is scoped to this fragment, but observation uses viewLifecycleOwner, so
        // deliveries stop when the view is destroyed and resume on a new view.
        mAuthListVM = ViewModelProvider(this).get(AuthListVM::class.java)

        mAuthListVM.authList.observe(viewLifecycleOwner, AuthListObserver(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
