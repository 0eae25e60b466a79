/*
 * Compound input view for slips, made of an edit box with a send button, a tinted status icon, a
 * count label and a flexbox of selectable option tags. Call setup first: refreshState and
 * showNextTagBatch return early while config is null. setup stores the config and listener,
 * applies the config state and shows the initial count. The state decides the icon tint and
 * whether typing is allowed, and only the tagging state shows tags, in batches of five that the
 * refresh link cycles through. Tapping a tag toggles it and copies its text into the box, while
 * send and the count label report to the listener.
 */
package com.seldatra.slip.view

import com.seldatra.slip.model.SlipEditConfig
import com.seldatra.slip.model.SlipOption
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.flexbox.FlexboxLayout
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.slip.R
import com.seldatra.slip.databinding.SlipItemSlipOptionBinding
import com.seldatra.slip.databinding.SlipViewEditBinding
import kotlin.math.min

class SlipEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: SlipViewEditBinding
    private var config: SlipEditConfig? = null
    private var listener: SlipEditListener? = null
    private var lifecycleScope: LifecycleCoroutineScope? = null
    /**
     * Index into config.pages where the next batch starts. It grows by five per batch, and returns
     * to 0 in clearTags or once it passes the end.
     */
    private var tagOffset = 0

    init {
        binding = SlipViewEditBinding.inflate(LayoutInflater.from(context), this, true)
        initListeners()
    }

    private fun initListeners() {
        // 输入框文字变化
        binding.edtText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // setText from selectOption also triggers this, so deselecting a tag empties the
                // box and disables send again.
                binding.btnSend.isEnabled = !s.isNullOrEmpty()
            }
        })

        // 刷新标签
        binding.tvRefresh.setOnClickListener { showNextTagBatch() }

        // 发送按钮
        binding.btnSend.setOnClickListener {
            // 发送内容
            listener?.send(binding.edtText.text?.toString() ?: return@setOnClickListener)
        }

        // Before setup the listener is null, so this click and the send click do nothing.
        binding.tvCount.setOnClickListener { listener?.onOpenAssets() }
    }

    fun setup(
        lifecycle: LifecycleCoroutineScope,
        config: SlipEditConfig,
        listener: SlipEditListener
    ) {
        this.lifecycleScope = lifecycle
        this.config = config
        this.listener = listener

        // 初始化状态
        refreshState()
        // 初始化计数
        val count = config.conv?.page?.count ?: 0
        // A missing conv or page shows a count of 0.
        updateCount(count)
    }

    fun refreshState() {
        val config = config ?: return

        val state = config.state
        // Only the tagging state shows tags. Every other state clears them, including unknown
        // ones, so the branches differ only in that step.
        when (config.state) {
            SlipEditConfig.stateEditable() -> {
                // 输入状态
                updateStyle(state, config.hint)
                clearTags()
            }
            SlipEditConfig.stateTagging() -> {
                // 选择标签状态
                updateStyle(state, config.hint)
                showNextTagBatch()
            }
            SlipEditConfig.stateDone() -> {
                // 已完成状态
                updateStyle(state, config.hint)
                clearTags()
            }
            else -> {
                updateStyle(state, config.hint)
                clearTags()
            }
        }
    }

    /**
     * 更新样式为当前状态
     */
    fun updateStyle(
        state: Int,
        hint: String?
    ) {
        // Typing is possible only in the editable state. In the tagging state the box stays
        // disabled, but selectOption can still fill it programmatically.
        binding.edtText.isEnabled = state == SlipEditConfig.stateEditable()
        binding.edtText.hint = hint

        binding.ivStatus.setImageResource(R.drawable.slip_vct_ic_plane)

        val colorEditable = ResourcesCompat.getColor(resources, R.color.slip_state_green, null)
        val colorActive = ResourcesCompat.getColor(resources, R.color.slip_state_red, null)
        val colorWarning = ResourcesCompat.getColor(resources, R.color.slip_state_orange, null)
        val colorLocking = ResourcesCompat.getColor(resources, R.color.slip_state_gray, null)

        // The plane icon is the same in every state, and only its tint changes. Editable and
        // tagging use the green resource, error, done, failed and denied use red, warning uses
        // orange, and any other value uses gray.
        val color = when (state) {
            SlipEditConfig.stateEditable(), SlipEditConfig.stateTagging() -> colorEditable
            SlipEditConfig.stateError(), SlipEditConfig.stateDone(),
            SlipEditConfig.stateFailed(), SlipEditConfig.stateDenied() -> colorActive
            SlipEditConfig.stateWarning() -> colorWarning
            else -> colorLocking
        }
        ImageViewCompat.setImageTintList(
            binding.ivStatus,
            ColorStateList.valueOf(color)
        )
    }

    fun updateCount(count: Int) {
        binding.tvCount.text = context.getString(R.string.slip_edit_count, count)
    }

    fun clearTags() {
        binding.fblTags.visibility = GONE
        binding.tvRefresh.visibility = GONE
        binding.fblTags.removeAllViews()

        // The padding change is posted to the box's queue, and showTags posts its own, so the one
        // posted last sets the right padding. Here it returns to 3dp once no tags take space.
        binding.edtText.post {
            binding.edtText.setPadding(
                binding.edtText.paddingLeft,
                binding.edtText.paddingTop,
                DensityUtils.dpToPx(context, 3f),
                binding.edtText.paddingBottom
            )
        }

        tagOffset = 0
    }

    fun showNextTagBatch() {
        val config = config ?: return
        if (config.pages.isEmpty()) return

        val count = config.pages.size
        // Wraps back to the first batch after the last one. Example: 12 pages give batches 0–4,
        // 5–9 and 10–11, then 0–4 again.
        if (tagOffset >= count) {
            tagOffset = 0
        }

        val pageCount = 5
        // min stops the last batch at the end of the list. Each shown option's selection is
        // cleared on the shared SlipOption objects, so earlier picks are forgotten.
        val tags = config.pages.subList(tagOffset, min(count, tagOffset + pageCount))
            .map {
                // 清理掉选中状态
                it.selected = false
                it
            }
        // The refresh link appears only when there are more than five pages in total.
        showTags(tags, count > pageCount)
        tagOffset += pageCount
    }

    fun showTags(hellos: List<SlipOption>, needRefresh: Boolean) {
        binding.fblTags.removeAllViews()
        binding.fblTags.visibility = VISIBLE
        binding.tvRefresh.visibility = if (needRefresh) VISIBLE else GONE

        val padding = DensityUtils.dpToPx(context, 3f)

        hellos.forEach { t ->
            val tagBinding = SlipItemSlipOptionBinding.inflate(
                LayoutInflater.from(context), null, false
            )
            val root = tagBinding.root
            bindTag(root, t)
            binding.fblTags.addView(root)

            // The root is inflated without a parent, so addView gives it the flexbox's default
            // layout params, and that makes this cast hold.
            val lp = root.layoutParams as FlexboxLayout.LayoutParams
            lp.setMargins(padding, padding, padding, padding)
            root.layoutParams = lp

            // The whole batch is passed in so that a tap can also clear the other tags in it.
            root.setOnClickListener {
                selectOption(hellos, t)
            }
        }

        binding.edtText.post {
            // 有标签时留出右侧空间
            binding.edtText.setPadding(
                binding.edtText.paddingLeft,
                binding.edtText.paddingTop,
                DensityUtils.dpToPx(context, 50f),
                binding.edtText.paddingBottom
            )
        }
    }

    fun bindTag(
        view: AppCompatCheckedTextView,
        option: SlipOption?
    ) {
        // A null option or null text leaves the view unchanged.
        val text = option?.text ?: return
        view.text = text
        // 选中
        view.setTypeface(null, if (option.selected) Typeface.BOLD else Typeface.NORMAL)
        view.isChecked = option.selected
    }

    fun selectOption(tags: List<SlipOption>, tag: SlipOption) {
        tags.forEach {
            // Matches by id: the tapped tag flips its selection and all others are cleared.
            // Example: tapping an unselected tag selects only it, and tapping it again leaves none
            // selected and empties the box.
            it.selected = it.id == tag.id && !it.selected
        }
        // 塞入输入框
        binding.edtText.setText(if (tag.selected) tag.text else "")

        //显示选中状态
        val childCount = binding.fblTags.childCount
        // Views are paired with options by index. This works because showTags added one view per
        // option in list order. getOrNull returns null past the list's end, and bindTag then
        // leaves that view as it was.
        for (i in 0 until childCount) {
            val view = binding.fblTags.getChildAt(i)
            if (view is AppCompatCheckedTextView) {
                val option = tags.getOrNull(i)
                bindTag(view, option)
            }
        }
    }

    /**
     * Callbacks supplied through setup. send receives the box text when the send button is tapped,
     * and onOpenAssets fires when the count label is tapped.
     */
    interface SlipEditListener {
        fun send(text: String)
        fun onOpenAssets()
    }

    fun clearText() {
        binding.edtText.setText("")
    }
}
