/*
 * Shows a chapter's danmaku in a transparent surface view layered over playback, and follows the
 * player's play, pause, seek and chapter changes. initView finds the view and builds mContext, and
 * initData then asks the view model for the chapter's list. Observers turn the first result into
 * the loader stored in parser, add each appended batch and each danmaku sent through EventBus, and
 * all three key the items by DmId in viewModel.itemsById. DanmakuCallbacks reads that map to pick
 * a view type when drawing. A chapter change posts RELOAD_MESSAGE, which clears the view and the
 * map and loads again, and the enter and exit analytics events bracket the fragment's life.
 */
package com.seldatra.ilisten.danmaku.ui

import android.graphics.PixelFormat
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.text.TextPaint
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import event.EventBus
import app.repository.Resource
import app.stat.event.EventBuilder
import app.core.module.base.ui.util.toast
import app.danmaku.detail.DanmakuClickListener
import app.danmaku.detail.DanmakuListLoader
import app.danmaku.detail.DanmakuPlayerListener
import com.seldatra.ilisten.base.BaseFragment
import com.seldatra.ilisten.danmaku.R
import com.seldatra.ilisten.danmaku.repository.remote.entities.Danmaku
import com.seldatra.ilisten.danmaku.repository.remote.entities.DanmakuItem
import com.seldatra.ilisten.danmaku.view.DanmakuRoundRectView
import com.seldatra.ilisten.danmaku.viewmodel.DanmakuViewModel
import com.seldatra.ilisten.service.IPlayService
import com.alibaba.android.arouter.launcher.ARouter
import master.flame.danmaku.ui.widget.DanmakuSurfaceView
import o0.a.a.b.a.o.d
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import app.danmaku.detail.DanmakuRenderer
import app.danmaku.detail.DanmakuTextCallback

class DanmakuListFragment :
    BaseFragment(R.layout.danmaku_list_fragment) {

    val viewModel by lazy {
        ViewModelProvider(this).get(DanmakuViewModel::class.java)
    }

    /**
     * Set in initData; onDestroy turns the elapsed milliseconds into whole seconds for total_time,
     * so 95,400 ms becomes 95.
     */
    var startTime = 0L
    /**
     * Reported as total_count in the exit event.
     */
    var danmakuCount = 0L
    var playService: IPlayService? = null

    lateinit var danmakuView: DanmakuSurfaceView
    /**
     * Built in initDanmakuView; buildDanmaku and the EventBus observer create every danmaku
     * through it, so initView must run before any result is observed.
     */
    private lateinit var mContext: d
    /**
     * Stays null until the first successful list load, and while it is null, appended batches and
     * live-sent danmaku are dropped.
     */
    private var parser: o0.a.a.b.b.a? = null

    /**
     * chapterId, startPosition and duration come from the arguments and are replaced by
     * onChapterChanged; the reload handler reads them again.
     */
    private var chapterId = 0
    var startPosition = 0
    private var duration = 0L
    private var playState = 0

    fun setupComponent() {
    }

    /**
     * The observers below use danmakuView and mContext, which are lateinit, so they throw if
     * initView has not run yet.
     */
    override fun initData() {
        playService = ARouter.getInstance().navigation(IPlayService::class.java)
        val bundle = arguments
        bundle?.let {
            // Bundle getters return 0 for missing keys, so a missing playState counts as not
            // playing.
            chapterId = it.getInt("chapterId")
            startPosition = it.getInt("start")
            duration = it.getLong("duration")
            playState = it.getInt("playState")
        }
        // 初始加载结果
        viewModel.listResult.observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Resource.ResourceStatus.SUCCESS -> {
                    it.data?.let { items ->
                        Log.d("", "load init size:${items.size} DanmakuListFragment")
                        // Replaces any earlier parser, so after a reload, appends use the new
                        // loader.
                        val loader = danmakuListLoader(items)
                        parser = loader
                        // 准备弹幕视图并交给绘制线程
                        danmakuView.g()
                        val drawHandler = danmakuView.d
                        drawHandler.a = mContext
                        drawHandler.i = loader
                        val timer = loader.a
                        // If the loader has no timer, the handler keeps the one it already had.
                        if (timer != null) {
                            drawHandler.h = timer
                        }
                        drawHandler.g = danmakuView.a_4
                        drawHandler.f = false
                        drawHandler.b = drawHandler.c(null)
                        drawHandler.q = false
                        drawHandler.sendEmptyMessage(5)
                    }
                }
                Resource.ResourceStatus.ERROR -> {
                    toast(it.message)
                }
                else -> {}
            }
        })
        // 追加结果
        viewModel.appendResult.observe(viewLifecycleOwner, Observer {
            // Each item goes through buildDanmaku, which also registers it in itemsById; the batch
            // size is logged even when parser is null and nothing is added.
            it.let { items ->
                parser?.let { p ->
                    for (item in items as ArrayList<DanmakuItem>) {
                        val danmaku = buildDanmaku(p, item)
                        danmakuView.b(danmaku)
                    }
                }
                Log.d("", "load append size:${items.size} DanmakuListFragment")
            }
        })

        // The observers are registered before the load is requested, so they handle its first
        // result.
        viewModel.loadChapter(
            chapterId,
            startPosition, duration
        )

        // Handles a danmaku sent through EventBus during playback, and any exception drops only
        // that one danmaku.
        EventBus.get<Danmaku>("").observe(viewLifecycleOwner,
            Observer<Danmaku> {
                Log.d("", "${it.DmText}")
                try {
                    val danmaku = mContext.l.a(1, mContext.l.j)
                    danmaku?.let { d ->
                        if (parser == null) {
                            // Returning here skips registering the item, so no half-added entry
                            // stays in itemsById.
                            return@let
                        }
                        val item = DanmakuItem().also { i ->
                            i.danmaku = it
                            // Forcing DmType to "text" makes DanmakuCallbacks.f return view type 1
                            // for it.
                            i.danmaku.DmType = "text"
                        }
                        viewModel.itemsById[it.DmId.toString()] = item
                        d.g = 1
                        d.c = "${it.DmId}"
                        d.f = 2
                        // Scheduled 2000 ms after the view's current time, so at 10,000 ms it
                        // appears at 12,000.
                        d.p(danmakuView.currentTime + 2000)
                        // The same formula as buildDanmaku: a value of 1.4 gives (1.4 - 0.6) * 20
                        // = 16.
                        d.e = ((parser!!.f as o0.a.a.b.a.o.a).i - 0.6f) * 20.0f
                        danmakuView.b(d)
                    }
                } catch (e: Exception) {
                }
            })
        startTime = SystemClock.elapsedRealtime()
        context?.let { ctx ->
            EventBuilder(ctx, "danmaku_list", "1", null).apply {
                put("event_type", "enter")
                put("refer", "playcontrol")
                putInt("at_time", startPosition)
                putInt("audio_id", playService?.getProgress())
                putInt("chapter_id", playService?.getDuration())
            }.send()
        }
    }

    override fun initView(view: View) {
        danmakuView = view.findViewById(R.id.danmakuView)
        // Placing the surface on top with a translucent format lets the content beneath show
        // through where no danmaku are drawn.
        danmakuView.setZOrderOnTop(true)
        danmakuView.holder.setFormat(PixelFormat.TRANSLUCENT)
        initDanmakuView()

        danmakuView.setCallback(DanmakuPlayerListener(this))
        danmakuView.setOnDanmakuClickListener(DanmakuClickListener(this))

        danmakuView.i = false
        danmakuView.f = true
    }

    /**
     * Builds mContext with scroll lines, overlap, speed, text size, stroke and margin settings.
     * Most blocks change a value only when it differs from the current one, then call a with the
     * matching option name.
     */
    private fun initDanmakuView() {
        val maxLinesPair = ArrayMap<Int, Int>().apply {
            put(1, 5) // 滚动弹幕最大显示5行
        }
        // 设置是否禁止重叠
        val overlappingEnablePair = ArrayMap<Int, Boolean>().apply {
            // Keys 1 and 5 are both set to true, and buildDanmaku marks its items with 5.
            put(1, true)
            put(5, true)
        }

        // 设置弹幕滚动速度系数,只对滚动弹幕有效
        val scrollSpeedFactor = 1.8f
        // 设置弹幕字体大小   正常弹幕大小的系数
        val textSizeScale = 1.4f
        // 弹幕描边宽度
        val strokeWidth = 3F

        mContext = d().apply {
            // 描边样式
            val values = floatArrayOf(strokeWidth)
            val config = (i as o0.a.a.b.a.o.a).c
            config.n = false
            config.p = true
            config.r = false
            // The one stroke width goes to both the paint and config.j.
            config.c.strokeWidth = values[0]
            config.j = values[0]
            a(o0.a.a.b.a.o.d.b.DANMAKU_STYLE, 2, values)

            //合并重复弹幕 易卡顿
            if (e) {
                e = false
                j.a()
                a(o0.a.a.b.a.o.d.b.DUPLICATE_MERGING_ENABLED, false)
            }
            //弹幕滚动速度
            if (c_3 != scrollSpeedFactor) {
                c_3 = scrollSpeedFactor
                val factory = l
                val scrollDuration = factory.g
                if (scrollDuration != null && factory.h != null) {
                    if (scrollDuration.b != scrollSpeedFactor) {
                        scrollDuration.b = scrollSpeedFactor
                        // Derived from the base value times the factor, so a base of 1000 becomes
                        // 1800.
                        scrollDuration.c = (scrollDuration.a * scrollSpeedFactor).toLong()
                    }
                    factory.b()
                }
                j.b()
                j.c()
                a(o0.a.a.b.a.o.d.b.SCROLL_SPEED_FACTOR, scrollSpeedFactor)
            }
            //设置弹幕大小  缩放大小 正常大小 1f
            if (this.a != textSizeScale) {
                this.a = textSizeScale
                i.a()
                i.g(textSizeScale)
                j.b()
                j.c()
                a(o0.a.a.b.a.o.d.b.SCALE_TEXTSIZE, textSizeScale)
            }
            //custom . may be remove me
            val callbacks = DanmakuCallbacks()
            // Installing the callbacks here makes DanmakuCallbacks choose the view holder for each
            // danmaku drawn.
            f = callbacks
            i.e(callbacks)

            g = true
            b("1018_Filter", maxLinesPair, false)
            j.a()
            a(o0.a.a.b.a.o.d.b.MAXIMUN_LINES, maxLinesPair)
            h = true
            b("1019_Filter", overlappingEnablePair, false)
            j.a()
            a(o0.a.a.b.a.o.d.b.OVERLAPPING_ENABLE, overlappingEnablePair)
            //弹幕上下间隔大小
            if (this.b != 8) {
                this.b = 8
                (i as o0.a.a.b.a.o.a).c.y = 8
                j.a()
                j.c()
                a(o0.a.a.b.a.o.d.b.DANMAKU_MARGIN, 8)
            }
        }
    }

    /**
     * Keeps strings of up to 12 characters unchanged; "abcdefghijklm" (13) becomes
     * "abcdefghijkl...".
     */
    fun ellipsize(s:String): String {
        var text = s
        if (text.length > 12) {
            text = text.substring(0, 12) + "..."
        }
        return text
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Removing pending RELOAD_MESSAGE stops the handler from reloading into a released view after
     * destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d("", "release")
        danmakuView.j()
        danmakuView.l_2?.clear()
        handler.removeMessages(RELOAD_MESSAGE)
        context?.let { ctx ->
            EventBuilder(ctx, "danmaku_list", "1", null).apply {
                put("event_type", "exit")
                // Seconds since initData, truncated to a whole number.
                putInt("total_time", ((SystemClock.elapsedRealtime() - startTime) / 1000).toInt())
                putLong("total_count", danmakuCount)
                putInt("audio_id", playService?.getProgress())
                putInt("chapter_id", playService?.getDuration())
            }.send()
        }
    }

    /**
     * isHidden already holds the new state here, so pauseDanmaku pauses on hide and resumeDanmaku
     * resumes only when shown and playing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            pauseDanmaku()
            danmakuView.visibility = View.GONE
        } else {
            danmakuView.visibility = View.VISIBLE
            resumeDanmaku()
        }
    }

    override fun onPause() {
        super.onPause()
        // pauseDanmaku acts only if playback is stopped or the fragment is hidden, so danmaku keep
        // running through onPause while audio plays and the view is visible.
        pauseDanmaku()
    }

    override fun onResume() {
        super.onResume()
        resumeDanmaku()
    }

    /**
     * Created on the main thread, so reloads run there and can touch the view directly.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == RELOAD_MESSAGE) {
                danmakuView.j()
                danmakuView.l_2?.clear()
                danmakuView.visibility = View.VISIBLE

                // Clearing the map and cancelling the old loader before loading again keeps items
                // from the previous chapter out of the next one.
                viewModel.itemsById.clear()
                viewModel.loader?.cancel()
                viewModel.loader = null
                viewModel.loadChapter(chapterId, startPosition, duration)
            }
        }
    }

    fun buildDanmaku(p: o0.a.a.b.b.a, item: DanmakuItem): o0.a.a.b.a.b {
        val d = mContext.l.a(1, mContext)
        // Start time in ms plus 0 to 50 ms of jitter: StartSeconds 12 gives 12,000 to 12,050,
        // which spreads out items that share a second.
        d.p(item.danmaku.StartSeconds.toLong() * 1000 + (0..50).random())
        d.e = ((p.f as o0.a.a.b.a.o.a).i - 0.6f) * 20.0f
        d.f = 5
        d.r = item.danmaku.UserId.toInt()
        d.w = mContext.j
        d.s = p.a
        // c holds the DmId string that DanmakuCallbacks.f uses to find this item in itemsById.
        d.c = item.danmaku.DmId.toString()
        viewModel.itemsById[item.danmaku.DmId.toString()] = item
        return d
    }

    // load all list
    private fun danmakuListLoader(items: List<DanmakuItem>): o0.a.a.b.b.a {
        Log.d("", "start:${items.size}")
        return DanmakuListLoader(this, ArrayList(items))
    }

    //自定义绘制
    inner class DanmakuCallbacks : o0.a.a.b.a.o.k() {
        val fragment: DanmakuListFragment get() = this@DanmakuListFragment

        /**
         * "question" maps to view type 2, and any other type or an unknown id maps to 1.
         */
        override fun f(viewId: Int, danmuku: o0.a.a.b.a.b): Int {
            val item = viewModel.getDanmaku(danmuku.c as String)
            return when (item?.danmaku?.DmType) {
                "text" -> 1
                "question" -> 2
                else -> 1
            }
        }

        /**
         * Type 2 gets an 8 px padded view with DanmakuTextCallback, and any other type gets
         * DanmakuRenderer; both share the same view through the Ref.
         */
        override fun g(viewType: Int): o0.a.a.b.a.o.k.a {
            val ctx = context
            val text = Ref.ObjectRef<DanmakuRoundRectView>()
            text.element = DanmakuRoundRectView(ctx)
            return if (viewType != 2) {
                DanmakuRenderer(this, text, text.element)
            } else {
                text.element.setPadding(8, 8, 8, 8)
                DanmakuTextCallback(this, text, text.element)
            }
        }

        override fun d(danmaku: o0.a.a.b.a.b?, fromWorkerThread: Boolean) {
            if (danmaku != null && danmaku.m()) {
            }
        }
    }

    /**
     * Subclasses must provide a, which receives the danmaku, a cache object and the paint to draw
     * with.
     */
    abstract class BaseDanmakuHolder(view: View) : o0.a.a.b.a.o.k.a(view) {

        abstract override fun a(danmaku: o0.a.a.b.a.b, cache: o0.a.a.b.a.o.a.a_2, textPaint: TextPaint)

    }

    fun isPlaying(): Boolean {
        // 1 is the only state treated as playing.
        return playState == 1
    }

    /**
     * 暂停弹幕，包括轨迹和渲染
     */
    fun pauseDanmaku() {
        Log.d("", "")
        // Pauses only while e() is true and playback is stopped or the fragment is hidden. Pending
        // what=3 messages are removed before message 7 is queued.
        if (danmakuView.e() && (!isPlaying() || isHidden)) {
            Log.d("", "danmakuView.pause")
            danmakuView.d?.let {
                it.removeMessages(3)
                if (it.z) {
                    it.h(SystemClock.elapsedRealtime())
                }
                it.sendEmptyMessage(7)
            }
        }
    }

    /**
     * 继续弹幕，包括轨迹和渲染
     */
    fun resumeDanmaku() {
        Log.d("", "")
        // Acts only when e() is true and the draw handler's d flag is set, and resumes only while
        // playing and visible.
        if (danmakuView.e()&& danmakuView.d?.d == true) {
            if (isPlaying() && !isHidden) {
                Log.d("", "danmakuView.resume")
                // A gap of more than 3000 ms seeks instead of resuming: seekPos 60,000 against
                // currentTime 55,000 differs by 5000, so the view seeks to 60,000.
                if (abs(seekPos - danmakuView.currentTime) > 3000) {
                    danmakuView.h(seekPos.toLong())
                } else {
                    danmakuView.d?.let {
                        if (it.f) {
                            it.g()
                        }
                    } ?: run {
                        danmakuView.j()
                        danmakuView.i()
                    }
                }
            }
        }
    }

    /**
     * 按边距显示弹幕视图
     */
    fun showDanmaku(l: Int, t: Int, r: Int, b: Int) {
        (danmakuView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.setMargins(l, t, r, b)
            danmakuView.layoutParams = it
        }
        danmakuView.visibility = View.VISIBLE
    }

    /**
     * 弹幕发送间隔（秒）
     */
    var postIntervals = 0

    fun attachDanmaku(intervals: Int) {
        postIntervals = intervals
    }

    /**
     * 章节切换：按新章节重新加载弹幕
     */
    fun onChapterChanged(chapterId: Int, start: Int, duration: Long) {
        this.chapterId = chapterId
        startPosition = start
        this.duration = duration
        // Removing any pending reload before posting a new one collapses rapid chapter changes
        // into one reload that uses the latest values.
        handler.removeMessages(RELOAD_MESSAGE)
        handler.sendEmptyMessage(RELOAD_MESSAGE)
    }

    fun onPlayStateChanged(state: Int) {
        playState = state
        Log.d("", "onPlayStateChanged state：$state")
        if (isPlaying()) {
            resumeDanmaku()
        } else {
            pauseDanmaku()
        }
    }

    /**
     * Exposed as a plain field for Java callers; resumeDanmaku compares it in milliseconds with
     * the view's current time.
     */
    @JvmField
    var seekPos = 0

    companion object {
        const val RELOAD_MESSAGE = 1
    }
}
