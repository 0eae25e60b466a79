/*
 * Loads an action's detail for the object passed in the "obj" routing extra and shows its titles
 * and options in a three-column grid, where titles span the full row and options take one column
 * each. onCreate injects the parameter and closes the screen if it is missing. It then subscribes
 * to the view model's detail and check-state flows before asking it to load. Each option tap,
 * confirm and cancel is forwarded to the view model as a flow. After an option change the whole
 * list is redrawn from the same items, and a successful submit or cancel finishes the screen with
 * a result code.
 */
package com.seldatra.ilisten.time.ui

import model.ActionDetail
import model.ActionOption
import model.ActionParam
import model.ActionTitle
import model.ResourceTypes
import diff.DiffItem
import app.repository.Resource
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.android.widget.hintlayout.HintLayout
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.adapter.BaseBindingVH2
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.story.ui.adapter.SpaceItemDecoration
import com.seldatra.ilisten.time.R
import com.seldatra.ilisten.time.databinding.TimActionItemQOptionBinding
import com.seldatra.ilisten.time.databinding.TimActionItemQTitleBinding
import com.seldatra.ilisten.time.databinding.TimActivityActionBinding
import com.seldatra.ilisten.time.vm.ActionVM
import com.seldatra.ilisten.widget.CenterImageSpan as CenteredImageSpan
import kotlinx.coroutines.flow.collectLatest
import hint.HintLayoutController

@Route(path = "/time/action")
class ActionActivity : BaseActivity() {

    /**
     * Filled from the intent extra "obj" by the injector called in onCreate; it stays null if the
     * extra is absent, which makes initViews finish the screen.
     */
    @JvmField
    @Autowired(name = "obj")
    var actionParam: ActionParam? = null

    /**
     * Inflating also sets the content view, so the first access is what puts the layout on screen;
     * when actionParam is null, initViews returns before touching it.
     */
    private val binding: TimActivityActionBinding by lazy {
        TimActivityActionBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }

    private val viewModel: ActionVM by viewModels()

    /**
     * Wraps the list view, so the first show or hide also forces the binding and content view into
     * place.
     */
    private val hintLayout: HintLayoutController by lazy {
        HintLayout.Builder(binding.rcvList).build()
    }

    /**
     * Subscribes first, then asks the view model to load only when both actionParam and its objId
     * are present; with objId null nothing is loaded and the hint layout is never shown.
     */
    private fun loadAction() {
        this.observeViewModel()

        actionParam?.let {
            var objId = it.objId ?: return
            viewModel.load(objId, it.objType)
        }
    }

    private fun initViews() {
        // A missing routing parameter leaves nothing to load, so the screen closes at once.
        if (actionParam == null) {
            this.finish()
            return
        }

        // The tips close button goes through the overridden finish, so it also fades out.
        binding.btnTipsClose.setOnClickListener {
            ActionActivity@ finish()
        }
    }

    private fun observeViewModel() {
        // Both collectors are tied to lifecycleScope and only run while the activity is at least
        // started.
        lifecycleScope.launchWhenStarted {
            viewModel.detailState.collect {
                // LOADING shows the hint overlay, SUCCESS hides it and builds the list, FAILED
                // hides it and leaves via showNetworkFailure; any other status is ignored.
                when (it.status) {
                    Resource.ResourceStatus.LOADING -> this@ActionActivity.showLoading()
                    Resource.ResourceStatus.SUCCESS -> {
                        this@ActionActivity.hideLoading()
                        this@ActionActivity.bindOptions(it.data)
                    }
                    Resource.ResourceStatus.FAILED -> {
                        this@ActionActivity.hideLoading()
                        this@ActionActivity.showNetworkFailure()
                    }
                    else -> {}
                }
            }
        }
        lifecycleScope.launchWhenStarted {
            // Each emission is a pair: first enables the confirm button, second shows the cancel
            // button.
            viewModel.checkState.collectLatest {
                this@ActionActivity.updateButtons(it)
            }
        }
    }

    /**
     * Used both for a FAILED status and for a SUCCESS with no data; it toasts and closes the
     * screen.
     */
    private fun showNetworkFailure() {
        ToastUtil.show(this, R.string.cmm_network_failed)
        finish()
    }

    private fun bindOptions(detail: ActionDetail?) {
        // A null detail counts as a failure, since there is nothing to list.
        if (detail == null) {
            this.showNetworkFailure()
            return
        }

        val recyclerView = binding.rcvList
        // The span lookup asks the adapter per position, so a title takes all 3 columns and an
        // option 1, giving rows such as one title, then three options, then the rest.
        recyclerView.layoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The adapter is read at lookup time because it is only assigned further down;
                    // the cast expects rcvList to hold this Adapter.
                    val adapter = binding.rcvList.adapter as Adapter
                    return adapter.spanSizeAt(position)
                }
            }
        }
        binding.rcvList.addItemDecoration(SpaceItemDecoration(1, 1, 1, 1))

        // Each tap launches the view model's flow and redraws the whole list on every emission,
        // since the option's checked flag is read from the item itself when rebound.
        val adapter = Adapter { item, checked ->
            lifecycleScope.launchWhenResumed{
                viewModel.onOptionChanged(item, checked).collectLatest {
                    binding.rcvList.adapter?.notifyDataSetChanged()
                }
            }
        }

        adapter.submitList(detail.items)
        recyclerView.adapter = adapter

        // On success, result code 200 is set and the screen closes; on failure only the toast is
        // shown and the user stays on the screen.
        binding.btnConfirm.setOnClickListener {
            lifecycleScope.launchWhenResumed {
                viewModel.onSubmit().collectLatest {
                    ToastUtil.show(
                        this@ActionActivity,
                        if (it.first) {
                            R.string.tim_action_submit_suc
                        } else {
                            R.string.tim_action_submit_fail
                        }
                    )
                    if (it.first) {
                        setResult(200)
                        finish()
                    }
                }
            }
        }

        // The resolved type name is shown in dlgTitle and formatted into the cancel button label.
        val type = ResourceTypes.resolveName(this, detail.typeCode)
        binding.dlgTitle.text = type
        binding.btnCancel.text = resources.getString(R.string.tim_action_cancel_submit, type)
        // Mirrors confirm but sets result code 100 on success, so the caller can tell a cancel
        // from a submit.
        binding.btnCancel.setOnClickListener {
            lifecycleScope.launchWhenResumed {
                viewModel.onCancel().collectLatest {
                    ToastUtil.show(
                        this@ActionActivity,
                        if (it.first) {
                            R.string.tim_action_cancel_suc
                        } else {
                            R.string.tim_action_cancel_fail
                        }
                    )
                    if (it.first) {
                        setResult(100)
                        finish()
                    }
                }
            }
        }
    }

    private fun updateButtons(state: Pair<Boolean, Boolean>) {
        binding.btnConfirm.isEnabled = state.first
        binding.btnCancel.visibility = if (state.second) {
            // Assigning flags replaces every paint flag with the underline flag, so anti-aliasing
            // is set again right after.
            binding.btnCancel.paint.apply {
                flags = Paint.UNDERLINE_TEXT_FLAG
                isAntiAlias = true
            }
            View.VISIBLE
        } else View.GONE
    }

    private fun hideLoading() {
        hintLayout.hide()
    }

    private fun showLoading() {
        hintLayout.show()
    }

    /**
     * Always reports the screen as slideable.
     */
    override fun isSlideable(): Boolean? {
        return true
    }

    /**
     * Every exit, including the close button and a successful submit or cancel, fades out instead
     * of using the default transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before initViews, which finishes when actionParam is still null.
        ARouter.getInstance().inject(this)
        initViews()
        loadAction()
    }

    /**
     * Mixed list of titles and options; option taps go to onCheckChanged with the item and the
     * checked value it should take.
     */
    class Adapter(private val onCheckChanged: (ActionOption, Boolean) -> Unit): BaseListAdapter<DiffItem>() {
        companion object {
            private const val TITLE = 0
            private const val OPTION = 1
        }

        // Titles fill the whole row of three columns.
        fun spanSizeAt(position: Int): Int {
            val item = getItem(position)
            if (item is ActionTitle) {
                return 3
            } else {
                // Anything that is not a title, including an option, takes one column.
                return 1
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseBindingVH<out DiffItem> {
            // Any view type other than OPTION gets a title holder.
            if (viewType == OPTION) {
                return OptionVH(parent, onCheckChanged)
            } else {
                return TitleVH(parent)
            }
        }

        /**
         * Items that are neither titles nor options fall back to the TITLE view type.
         */
        override fun getItemViewType(position: Int): Int {
            val item = getItem(position)
            if (item is ActionTitle) {
                return TITLE
            } else if (item is ActionOption) {
                return OPTION
            } else {
                return TITLE
            }
        }

        class OptionVH(
            parent: ViewGroup,
            private val listener: (ActionOption, Boolean) -> Unit
        ) : BaseBindingVH2<ActionOption, TimActionItemQOptionBinding>(
            TimActionItemQOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) {
            override fun bindItem(item: ActionOption) {
                binding2.txtOption.text = item.text
                // A null checked flag counts as unchecked; checked options are drawn bold, and
                // style 0 is normal.
                binding2.txtOption.setTypeface(null, if(item.checked == true) {Typeface.BOLD} else 0)
                binding2.txtOption.isChecked = item.checked == true

                binding2.root.setOnClickListener {
                    // The listener gets the inverse of the current state; the item is not changed
                    // here, so the view only updates after the adapter is told to redraw.
                    listener(item, !(item.checked == true))
                }
            }
        }

        class TitleVH(
            parent: ViewGroup
        ) : BaseBindingVH2<ActionTitle, TimActionItemQTitleBinding>(
            TimActionItemQTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) {
            override fun bindItem(item: ActionTitle) {
                // Builds the text as an optional icon, then the title, then a single or multiple
                // choice hint.
                val sb = SpannableStringBuilder()
                val drawable = ContextCompat.getDrawable(itemView.context, R.drawable.tim_vct_ic_ques)
                if (drawable != null) {
                    // The icon is 12dp square; of the two spaces, the first is replaced by the
                    // image span (range 0 to 1) and the second leaves a gap before the title.
                    val px = DensityUtils.dpToPx(itemView.context, 12f)
                    sb.append("  ")
                    drawable.setBounds(0, 0, px, px)
                    sb.setSpan(CenteredImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // Without the drawable, the text starts straight with the title.
                sb.append(item.title)
                sb.append(itemView.context.getString(if(item.multiple) { R.string.tim_action_choose_multiple } else { R.string.tim_action_choose_single } ))

                binding2.titleText.text = sb
            }
        }
    }
}
