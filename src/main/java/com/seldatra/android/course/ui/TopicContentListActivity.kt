/*
 * Screen reached by route that lists the contents of one topic with load-more paging. onCreate
 * injects topicId and title, sets up the title, back button, loading helper with retry, adapter
 * and spacing. It then registers the listeners and observer, each given this activity. Finally it
 * passes a TopicContentListParam to TopicContentListVM, whose contentList results go to
 * TopicContentStateObserver.
 */
package com.seldatra.android.course.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.course.R
import com.seldatra.android.course.adapter.SpaceItemDecoration
import com.seldatra.android.course.adapter.TopicContentListAdapter
import com.seldatra.android.course.repo.CourseRepo
import app.course.model.TopicContentListParam
import com.seldatra.android.course.viewmodel.TopicContentListVM
import app.player.config.Lesson as TopicContentVO
import app.loading.LoadingHelper
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.base.utils.OnRecyclerViewItemClickListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.course.ui.listener.TopicContentCloseListener
import app.course.ui.listener.TopicContentRefreshListener
import app.course.ui.listener.TopicContentRefreshTask
import app.course.ui.listener.TopicContentStateObserver

/**
 * 课程课时内容页
 */
@Route(path = "/course/topic/content")
class TopicContentListActivity : BaseActivity(R.layout.cos_activity_topic_content_layout) {

    // 专题id
    @Autowired(name = "topicId")
    @JvmField
    var topicId: String? = null

    // 标题
    @Autowired(name = "title")
    @JvmField
    var title: String? = null

    /**
     * Start and end spacing read the same dimension. lazy delays reading resources until first use
     * in onCreate.
     */
    val spaceStart by lazy {
        resources.getDimensionPixelOffset(R.dimen.cos_video_list_card_l_r_space)
    }
    val spaceEnd by lazy {
        resources.getDimensionPixelOffset(R.dimen.cos_video_list_card_l_r_space)
    }

    /**
     * 内容列表请求参数类
     */
    lateinit var topicParam: TopicContentListParam

    /**
     * 加载状态管理
     */
    lateinit var loadManager: LoadingHelper

    lateinit var adapter: TopicContentListAdapter

    lateinit var viewModel: TopicContentListVM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before title is read, otherwise the title text would be null.
        ARouter.getInstance().inject(this)
        findViewById<TextView>(R.id.mTitleTv).text = title

        //关闭按钮
        findViewById<AppCompatImageView>(R.id.btn_back).setOnClickListener(TopicContentCloseListener(this))

        val smartRefresh = findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)

        //加载
        loadManager = LoadingHelper.Builder(smartRefresh).apply {
            // The retry task holds this activity so it can start the load again.
            retryAction = TopicContentRefreshTask(this@TopicContentListActivity)
        }.build()

        //点击属性
        val onItemClick = object : OnRecyclerViewItemClickListener() {
            override fun onItemClick(item: View, position: Int) {
                // The adapter must store a TopicContentVO in each item view's tag, or this cast
                // throws.
                val contentVO = item.tag as TopicContentVO
                val context = CourseRepo.appService
                // If the app service is absent, the click does nothing.
                if (null!=context) {
                    context.showToast(
                        this@TopicContentListActivity,
                        contentVO.tag ?: "",
                        null
                    )
                }

            }
        }

        adapter = TopicContentListAdapter(this, onItemClick)

        //课程列表RecyclerView
        findViewById<RecyclerView>(R.id.mContentListRv).apply {
            adapter = this@TopicContentListActivity.adapter
            addItemDecoration(SpaceItemDecoration(spaceStart, spaceEnd))//左右间距
        }

        //刷新
        smartRefresh.setOnLoadMoreListener(TopicContentRefreshListener(this))

        //获取视图模型
        viewModel = ViewModelProvider(this).get(TopicContentListVM::class.java)
        // The observer is tied to this activity's lifecycle, so it gets results only while the
        // activity is started.
        viewModel.contentList.observe(this, TopicContentStateObserver(this))

        //设置源数据
        val params = TopicContentListParam()
        params.topicId = topicId
        // Kept on the activity as well as handed to the view model, where the listeners created
        // above can reach it.
        topicParam = params

        viewModel.setParams(params)
    }

}
