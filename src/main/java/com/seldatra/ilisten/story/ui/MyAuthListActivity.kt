/*
 * Shows the list loaded by AuthListVM. On creation it wires a StoryListAdapter into a spaced
 * RecyclerView, attaches a LoadingManager with a retry listener to the SmartRefreshLayout, and
 * observes AuthListVM through AuthObserver. It then asks the view model to load with a fresh
 * AuthParam. Tapping an item routes to the prepare screen for that story.
 */
package com.seldatra.ilisten.story.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.widget.loading.LoadingManager
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.base.utils.OnRecyclerViewItemClickListener
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.callback.AuthObserver
import com.seldatra.ilisten.story.callback.BackClickListener
import com.seldatra.ilisten.story.callback.LoadRetryListener
import com.seldatra.ilisten.story.callback.RefreshListener
import com.seldatra.ilisten.story.repo.param.AuthParam
import com.seldatra.ilisten.story.ui.adapter.SpaceItemDecoration
import com.seldatra.ilisten.story.ui.adapter.StoryListAdapter
import com.seldatra.ilisten.story.viewmodel.AuthListVM
import app.story.model.ChapterItem as AudioVO
import com.scwang.smartrefresh.layout.SmartRefreshLayout

@Route(path = "/story/auth/list")
class MyAuthListActivity : BaseActivity(R.layout.story_activity_auth_list_layout) {
    private lateinit var mCustomLoadManager: LoadingManager

    private lateinit var mStoryListAdapter: StoryListAdapter

    private lateinit var mAuthListVM: AuthListVM

    private lateinit var mAuthParm: AuthParam

    /**
     * Lazy, so resources are read only after the activity exists; both values are pixel offsets
     * passed to SpaceItemDecoration.
     */
    private val spaceLeftRight: Int by lazy {
        resources.getDimensionPixelOffset(R.dimen.sty_audio_list_card_l_r_space)
    }
    private val spaceTopBottom: Int by lazy {
        resources.getDimensionPixelOffset(R.dimen.sty_audio_list_card_t_b_space)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injects ARouter route arguments into this activity before the rest of setup.
        ARouter.getInstance().run {
            inject(this@MyAuthListActivity)
        }
        // A new parameter object passed to loadAuthList; being lateinit, it must be set before
        // that call below.
        mAuthParm = AuthParam()
        findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).run {
            val builder = LoadingManager.Builder(this)
            builder.setRetryListener(LoadRetryListener(this@MyAuthListActivity))
            mCustomLoadManager = builder.build()
        }

        val listener = object : OnRecyclerViewItemClickListener() {
            override fun onItemClick(item: View, position: Int) {
                // Relies on the adapter storing each row's ChapterItem as the view tag; any other
                // tag throws ClassCastException.
                val audio = item.tag as AudioVO
                ARouter.getInstance().run {
                    // Passes the story id and a fixed from value of audiolist to the prepare
                    // route.
                    build("/story/prepare")
                        .withString("storyId", audio.id)
                        .withString("from", "audiolist")
                        .navigation(this@MyAuthListActivity)
                }
            }
        }
        mStoryListAdapter = StoryListAdapter(this, listener, true)
        findViewById<RecyclerView>(R.id.mAudioListRv).adapter = mStoryListAdapter
        findViewById<RecyclerView>(R.id.mAudioListRv).run {
            addItemDecoration(SpaceItemDecoration(spaceLeftRight, spaceTopBottom))
        }
        findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)
            .a(RefreshListener(this))
        findViewById<AppCompatImageView>(R.id.btn_back).setOnClickListener(BackClickListener(this))

        // The observer is attached before loadAuthList, so the first result is delivered; LiveData
        // would also replay a value that was set earlier.
        mAuthListVM = ViewModelProvider(this).get(AuthListVM::class.java)
        mAuthListVM.authListLiveData().observe(this, AuthObserver(this))
        mAuthListVM.loadAuthList(mAuthParm)
    }
}
