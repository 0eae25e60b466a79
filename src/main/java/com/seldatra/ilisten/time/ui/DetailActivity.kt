/*
 * Shows an object's detail fragment inside a drawer and, once the object's detail data loads, adds
 * a rank label that can open a linked page. onCreate injects the routed extras, resolves the type
 * and sizes the views. It then either finishes on a missing id, or starts collecting the view
 * model's detail flow and adds the fragment. A success result fills the rank label and opens the
 * drawer, while a failed result, or the drawer listener's settle callback, closes the activity.
 * The view binding is shared by all these steps and is created on first use.
 */
package com.seldatra.ilisten.time.ui

import model.ActionParam
import model.TimeDetail
import model.ResourceTypes
import app.repository.Resource
import config.FeatureFlags
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.android.widget.hintlayout.HintLayout
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.base.listener.SimpleDrawerListener
import com.seldatra.ilisten.time.R
import com.seldatra.ilisten.time.databinding.TimActivityDetailBinding
import com.seldatra.ilisten.time.vm.DetailVM
import com.seldatra.ilisten.widget.CenterImageSpan as DrawableSpan
import com.seldatra.ilisten.widget.HDrawerLayout
import router.RouterHelper
import track.TrackEvent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.coroutines.flow.FlowCollector

@Route(path = "/time/object")
class DetailActivity : BaseActivity(), HDrawerLayout.SwipeHost {
    @JvmField
    @Autowired(name = "obj_id")
    var objId = ""

    @JvmField
    @Autowired(name = "obj_type")
    var objType: Int = ResourceTypes.OTHER

    @JvmField
    @Autowired(name = "obj_type_str")
    var objTypeStr = ""

    @JvmField
    @Autowired(name = "refer")
    var refer: String = ""

    @JvmField
    @Autowired(name = "tab_index")
    var tabIndex: Int = -1

    /**
     * First access inflates the layout and also sets it as the content view, so whichever code
     * touches binding first (initViews in onCreate) attaches the layout.
     */
    private val binding: TimActivityDetailBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        TimActivityDetailBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }
    private val viewModel: DetailVM by viewModels()

    private val hintLayoutCtr by lazy {
        HintLayout.Builder(binding.root).build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before any field below is read; fields whose extras are absent keep
        // the defaults declared above.
        ARouter.getInstance().inject(this)

        // The string form is consulted only when no integer type arrived, so an explicit obj_type
        // always wins.
        if (objType == ResourceTypes.OTHER && objTypeStr.isNotEmpty()) {
            objType = ResourceTypes.parseType(objTypeStr)
        }
        initViews()
        // This is set before validateParams, so the tab position reaches the view model even when
        // the activity then finishes.
        viewModel.tabPosition.value = tabIndex
        validateParams()
        // validateParams may already have called finish for an empty id; skipping the fragment
        // then avoids a transaction on a closing activity.
        if (!isFinishing) showFragment()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    private fun initViews() {
        // 区块宽度调整
        val screenWidth = DensityUtils.getScreenSize(this).x
        // For example, a 1080 px wide screen gives 864 px for the detail area and 864 px plus 77
        // dp for the drawer container.
        val width = (screenWidth * 0.8f).toInt()
        binding.drawerContainer.let {
            it.layoutParams = it.layoutParams.also { lp ->
                lp.width = width + DensityUtils.dp2px(this, 77f)
            }
        }
        binding.frgDetailArea.let {
            it.layoutParams = it.layoutParams.also { lp ->
                lp.width = width
            }
        }

        // 抽屉处理
        binding.drawer.addDrawerListener(object : SimpleDrawerListener() {
            override fun onDrawerSettled(drawerView: View) {
                finish()
            }
        })
        binding.clRankArea.setOnClickListener {
            binding.drawer.closeDrawers()
        }
    }

    private fun validateParams() {
        // An empty id, including the default when no obj_id extra arrived, shows an error toast
        // and finishes without observing data or sending the exposure event.
        if (objId.isEmpty()) {
            ToastUtil.show(this, R.string.cmm_prams_error)
            finish()
            return
        }
        observeVM()
        trackExposure()
    }

    /**
     * Sends one exposure event carrying the type's name, the id and the refer extra; it is reached
     * only after the id check passes.
     */
    fun trackExposure() {
        TrackEvent.Builder().eventName("exp_obj_detail")
            .param("obj_type", ResourceTypes.typeName(objType))
            .param("obj_id", objId)
            .param("refer", refer)
            .send()
    }

    private fun observeVM() {
        // Collection runs only while the activity is at least started, is suspended otherwise, and
        // is cancelled with the lifecycle scope.
        lifecycleScope.launchWhenStarted {
            viewModel.detailFlow().collect(ResultCollector(this@DetailActivity))
        }
    }

    /**
     * Routes each emitted resource to the activity: success fills the rank label and then opens
     * the drawer, failure finishes, and any other status is ignored.
     */
    class ResultCollector(private val activity: DetailActivity) :
        FlowCollector<Resource<TimeDetail>> {
        override suspend fun emit(value: Resource<TimeDetail>) {
            handleResult(value)
        }

        private fun handleResult(resource: Resource<TimeDetail>) {
            when (resource.status) {
                Resource.ResourceStatus.SUCCESS -> {
                    activity.updateRankView(resource.data)
                    activity.binding.drawer.openDrawer(activity.binding.drawerContainer)
                }
                Resource.ResourceStatus.FAILED -> {
                    activity.finish()
                }
                else -> {}
            }
        }
    }

    private fun showFragment() {
        val fragment = DetailFragment.newInstance(objId, objType)
        supportFragmentManager.beginTransaction()
            .replace(R.id.frgDetailArea, fragment)
            .commitAllowingStateLoss()
    }

    override fun lockViews(views: Array<out View>) {
        binding.drawer.lockViews(views)
    }

    override fun unlockViews() {
        binding.drawer.unlockViews()
    }

    override fun isSlideable(): Boolean {
        return true
    }

    fun normalizeNoSuffix(text: String): String {
        // Only whitespace followed by "no" in any case, with an optional dot, is rewritten. The
        // lookahead keeps words such as "Now" intact, and a leading "No" stays because at least
        // one space must precede it. For example, "Top  no.3" becomes "Top\nNo. 3".
        val raw = text.trim()
        // 把 “TV  No. 1” / “TV No 1” 等变成 “TV\nNo. 1”
        val replaced = raw.replace(Regex("""\s+NO(?![A-Za-z])\.?\s*""", RegexOption.IGNORE_CASE), "\nNo. ")

        return replaced
    }

    // 添加跳转按钮
    fun buildRankText(text: String): CharSequence {
        val t = normalizeNoSuffix(text)
        if (FeatureFlags.isJumpEnabled()) {
            // The placeholder after the space is five characters long, which the span below covers
            // exactly.
            val textStr = "$t [[>]]"
            val ssb = SpannableString(textStr)

            val d = ResourcesCompat.getDrawable(resources, R.drawable.cmm_vct_ic_arr_next, theme)
            d?.apply {
                val w = intrinsicWidth
                val h = intrinsicHeight
                setBounds(0, 0, w, h)

                // The arrow takes the label's text colours as its tint, switched to the selected
                // state when the label is selected, so it matches the text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val colors = binding.txtRank.textColors
                    colors?.let {
                        if (binding.txtRank.isSelected) {
                            val ds = intArrayOf(android.R.attr.state_selected)
                            d.setState(ds)
                        }
                        setTintList(colors)
                    }
                }
                // With t = "TV\nNo. 1" (8 chars), the span covers indices 9 to 14 and draws the
                // arrow in place of the placeholder; if the drawable is null, the literal
                // placeholder text remains.
                ssb.setSpan(DrawableSpan(d), t.length + 1, t.length + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            return ssb
        }
        return SpannableString(t)
    }

    // 更新 rank 展示
    private fun updateRankView(item: TimeDetail?) {
        val rank = item?.rankName
        val rankLink = item?.rankLink
        // INVISIBLE rather than GONE keeps the label's space in the layout, and clearing the
        // listener stops a stale link from opening.
        if (rank.isNullOrEmpty() || rankLink.isNullOrEmpty()) {
            binding.txtRank.visibility = View.INVISIBLE
            binding.txtRank.setOnClickListener(null)
            return
        }
        // Selection is set before buildRankText so the arrow's tint picks up the selected state.
        binding.txtRank.isSelected = item.rankType == "K"
        binding.txtRank.setBackgroundResource(R.drawable.ctt_selector_bg_rank)
        binding.txtRank.text = buildRankText(rank)
        if (FeatureFlags.isJumpEnabled()) {
            binding.txtRank.setOnClickListener { RouterHelper.open(this@DetailActivity, rankLink) }
        } else {
            binding.txtRank.setOnClickListener(null)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 以动画方式去掉 txtRank 的左侧约束
            val set = ConstraintSet()
            set.clone(binding.clRankArea)
            set.setVisibility(R.id.txtRank, View.VISIBLE)
            set.connect(R.id.txtRank, ConstraintSet.LEFT, ConstraintSet.UNSET, ConstraintSet.LEFT)
            set.setMargin(R.id.txtRank, ConstraintSet.LEFT, 0)
            // The transition must begin before applyTo, so it captures the current layout and
            // animates over 400 ms to the new constraints.
            TransitionManager.beginDelayedTransition(binding.clRankArea, AutoTransition().apply {
                duration = 400
            })
            set.applyTo(binding.clRankArea)
        } else {
            binding.txtRank.visibility = View.VISIBLE
        }
    }

    /**
     * Starts ActionActivity with the parameter under the "obj" extra and returns only the raw
     * result code, ignoring any returned intent.
     */
    class MyActivityResultContract : ActivityResultContract<ActionParam, Int>() {
        override fun createIntent(context: Context, input: ActionParam): Intent {
            return Intent(context, ActionActivity::class.java).apply {
                putExtra("obj", input)
            }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Int {
            return resultCode
        }
    }
}
