/*
 * Shows a report form for one content item and submits the user's answers through ReportVM. On
 * view creation the fragment registers for soft-input changes, sets up the toolbar and submit
 * button, starts collecting the form and submit flows, and then asks the view model to load the
 * form for the report kind. Loaded items go to ReportAdapter, which picks a select, input or empty
 * row for each item. The rows write the user's choices straight into the item objects and call
 * back, so the fragment re-checks viewModel.canSubmitAll() to enable or disable the submit button.
 */
package com.seldatra.ilisten.content.ui

import app.repository.Resource
import com.seldatra.ilisten.content.vo.ReportFormVO
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.seldatra.android.common.util.DensityUtils
import app.common.util.DeviceUtils
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.adapter.BaseBindingVH3
import com.seldatra.ilisten.base.utils.ClickDebouncer
import com.seldatra.ilisten.base.utils.SoftInputHelper
import com.seldatra.ilisten.base.utils.SoftInputUtils
import com.seldatra.ilisten.base.utils.SpanTextBuilder
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.story.ui.adapter.SpaceItemDecoration
import com.seldatra.ilisten.content.R
import com.seldatra.ilisten.content.databinding.CttFragmentReportSubmitBinding
import com.seldatra.ilisten.content.databinding.CttItemBlacklistReasonOptionBinding
import com.seldatra.ilisten.content.databinding.CttReportPartInputBinding
import com.seldatra.ilisten.content.databinding.CttReportPartNotSupportBinding
import com.seldatra.ilisten.content.databinding.CttReportPartSelectBinding
import com.seldatra.ilisten.content.databinding.CttReportPartSelectOptionBinding
import com.seldatra.ilisten.content.vo.ReportItemInputVO
import com.seldatra.ilisten.content.vo.ReportItemSelectVO
import com.seldatra.ilisten.content.vo.ReportItemVO
import kotlinx.coroutines.flow.collectLatest

class ReportSubmitFragment : Fragment(), SoftInputHelper.SoftInputListener {

    private var _binding: CttFragmentReportSubmitBinding? = null
    /**
     * Valid only between onCreateView and the view's destruction, because the backing field is
     * read with a non-null assertion.
     */
    private val binding: CttFragmentReportSubmitBinding get() = _binding!!

    private val viewModel: ReportVM by viewModels()

    /**
     * Lazy, so the helper is built on first use in onViewCreated, when binding.root already
     * exists.
     */
    private val adjustHelper by lazy {
        SoftInputHelper(binding.root)
    }

    private val maxLength = 150

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = CttFragmentReportSubmitBinding.inflate(inflater)

        return binding.root
    }

    override fun onDestroy() {
        // This first access creates the helper if onViewCreated never ran, and that needs the
        // binding to be set.
        adjustHelper.release()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener must be added before any soft-input change, so that height changes and
        // hiding reach the two callbacks below.
        adjustHelper.addListener(this)

        setupToolbar()
        observeState()
        // Collectors are started before loading, so the form result is not missed. With no
        // arguments this passes null, and a missing key reads as 0.
        viewModel.loadForm(arguments?.getInt(ARG_REPORT_KIND))
    }

    override fun onSoftInputChanged(height: Int) {
        SoftInputUtils.dispatchHeight(this, height)
    }

    override fun onSoftInputHidden() {
        requireActivity().onWindowFocusChanged(true)
    }

    /**
     * Run after every edit in a row, through the adapter callback, so the button follows the view
     * model's validation of the whole form.
     */
    private fun updateSubmitEnabled() {
        binding.btnEnter.isEnabled = viewModel.canSubmitAll()
    }

    private fun observeState() {
        observeViewModel()
    }

    private fun bindReportItems(data: ReportFormVO) {
        binding.rcvReport.apply {
            // Each form result builds a fresh adapter whose callback refreshes the submit button.
            adapter = ReportAdapter { updateSubmitEnabled() }
            addItemDecoration(
                SpaceItemDecoration(0, 0, 0, this@ReportSubmitFragment.resources.getDimensionPixelSize(R.dimen.ctt_report_item_space))
            )
        }
        (binding.rcvReport.adapter as ReportAdapter).submitList(data.items)
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setTitle(R.string.ctt_report_submit_title)
            setPadding(0,0,0,0)
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.actionClose -> requireActivity().finish()
                }
                true
            }
        }

        ClickDebouncer.click(binding.btnEnter) {
            submit()
        }
    }

    private fun submit() {
        // The same check that drives the button is repeated here, because the click can arrive
        // while the form is still invalid; it shows the description error toast instead.
        if (!viewModel.canSubmitAll()) {
            ToastUtil.show(requireContext(), R.string.ctt_report_desc_error)
            return
        }
        // Disabled so a request is in flight only once; the SUCCESS and FAILED branches of
        // submitFlow enable it again.
        binding.btnEnter.isEnabled = false
        // The content id and the arguments bundle are required; if either is missing, the function
        // returns before any request is made. The screen width and height come from two separate
        // getScreenSize calls.
        viewModel.submit(
            arguments?.getString(ARG_CON_ID) ?: return,
            arguments?.getInt(ARG_REPORT_KIND) ?: return,
            arguments?.getString(ARG_RES_TYPE),
            DeviceUtils.deviceId(),
            DensityUtils.getScreenSize(requireContext()).x,
            DensityUtils.getScreenSize(requireContext()).y
        )
    }

    /** 订阅 ViewModel 的数据 */
    private fun observeViewModel() {
        // Collection pauses while the view is not resumed and stops with the view lifecycle.
        // collectLatest drops the handling of an older emission when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.submitFlow.collectLatest {
                when (it.status) {
                    Resource.ResourceStatus.SUCCESS -> {
                        binding.btnEnter.isEnabled = true
                        // The activity finishes before the toast, and requireContext still works
                        // here because the fragment is attached until the activity tears it down.
                        requireActivity().finish()
                        ToastUtil.show(requireContext(), R.string.ctt_report_submit_suc)
                    }
                    Resource.ResourceStatus.FAILED -> {
                        binding.btnEnter.isEnabled = true
                        // The server message is preferred, with the generic network-failure text
                        // as the fallback; statuses other than SUCCESS and FAILED, such as
                        // loading, are ignored.
                        ToastUtil.show(requireContext(), it.message ?: getString(R.string.cmm_network_failed))
                    }
                    else -> {}
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.formFlow.collect {
                when (it.status) {
                    Resource.ResourceStatus.SUCCESS -> {
                        val data = it.data
                        // A successful response without data is treated like a failure and toasts
                        // the message or the network fallback.
                        if (data == null) {
                            ToastUtil.show(requireContext(), it.message ?: getString(R.string.cmm_network_failed))
                        } else {
                            bindReportItems(data)
                        }
                    }
                    Resource.ResourceStatus.FAILED -> {
                        ToastUtil.show(requireContext(), it.message ?: getString(R.string.cmm_network_failed))
                    }
                    else -> {}
                }
            }
        }
    }

    companion object Factory {
        private const val ARG_CON_ID = "con_id"
        private const val ARG_REPORT_KIND = "rpt_kind"
        private const val ARG_RES_TYPE = "rpt_res_type"

        /**
         * Builds the fragment with the arguments that loadForm and submit read later; resType may
         * be null and is passed to submit as it is.
         */
        fun newInstance(
            contentId: String,
            reportKind: Int,
            resType: String?
        ): ReportSubmitFragment {
            val fragment = ReportSubmitFragment()
            val args = Bundle()
            args.putString(ARG_CON_ID, contentId)
            args.putInt(ARG_REPORT_KIND, reportKind)
            args.putString(ARG_RES_TYPE, resType)
            fragment.arguments = args
            return fragment
        }
    }

    class ReportAdapter(
        val funCheck: () -> Unit
    ) : BaseListAdapter<ReportItemVO>() {
        /**
         * Select takes precedence: an item that has both select and input data shows as a select
         * row. Type 0 means neither and shows an empty row.
         */
        override fun getItemViewType(position: Int): Int {
            return when {
                getItem(position).select != null -> 1
                getItem(position).input != null -> 2
                else -> 0
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingVH<ReportItemVO> {
            return when (viewType) {
                1 -> ReportPartSelectVH(parent) { funCheck() }
                2 -> ReportPartInputVH(parent) { funCheck() }
                else -> ReportPartNotSupportVH(parent)
            }
        }

        inner class ReportPartSelectVH(
            parent: ViewGroup,
            val funChanged: () -> Unit
        ) : BaseBindingVH3<ReportItemVO, CttReportPartSelectBinding>(parent, CttReportPartSelectBinding::inflate) {
            /**
             * Not read by any code in this holder; the selection lives in the item's
             * selectedOptions.
             */
            private var selectedValues: ArrayList<String> = ArrayList()

            override fun bind2(item: ReportItemVO) {
                // Guards against a select holder being bound to an item without select data.
                if (item.select == null) {
                    return
                }
                binding2.txtTitle.text = if (item.required) {
                    SpanTextBuilder.of("* ${item.title}")
                        .setColor(itemView.context, 0, 1, R.color.main_color_red)
                        .build()
                } else {
                    item.title
                }
                // A recycled holder still has the chips of the item it showed before.
                binding2.flowReasonLayout.removeAllViews()
                item.select.options.forEach { value ->
                    binding2.flowReasonLayout.addView(
                        CttReportPartSelectOptionBinding.inflate(LayoutInflater.from(itemView.context))
                            .apply {
                                txtOption.text = value
                                // Restores the checked state from the item, so a scrolled-back row
                                // shows earlier choices; a null selection list means nothing is
                                // checked.
                                txtOption.isChecked = item.select.selectedOptions?.contains(value) == true
                                txtOption.tag = value

                                ClickDebouncer.click(txtOption) {
                                    val view = it as? CheckedTextView
                                    if (view != null) {
                                        // The chip flips itself first, and the new state is then
                                        // passed to the selection update.
                                        view.isChecked = !view.isChecked
                                        updateSelection(item.select, view.text.toString(), view.isChecked)
                                        funChanged()
                                    }
                                }
                            }.root
                    )
                }
            }

            /** 更新选项 */
            fun updateSelection(vo: ReportItemSelectVO, optionValue: String, checked: Boolean) {
                // Created lazily, so an item starts with null until the first click.
                if (vo.selectedOptions == null) {
                    vo.selectedOptions = ArrayList()
                }
                // Multiple mode adds or removes only the clicked value and ignores duplicates. For
                // example, [A] plus a click checking B gives [A, B], and a click unchecking A then
                // gives [B].
                if (vo.multiple) {
                    if (!checked) {
                        vo.selectedOptions!!.remove(optionValue)
                    } else if (!vo.selectedOptions!!.contains(optionValue)) {
                        vo.selectedOptions!!.add(optionValue)
                    }
                } else {
                    // Single mode ignores the checked flag: the clicked value becomes the only
                    // selection, for example [A] and a click on B gives [B], and each chip is set
                    // checked only if its text equals that value.
                    vo.selectedOptions!!.clear()
                    vo.selectedOptions!!.add(optionValue)
                    binding2.flowReasonLayout.children.forEach {
                        CttItemBlacklistReasonOptionBinding.bind(it).txtOption.let {
                            it.isChecked = optionValue == it.text
                        }
                    }
                }
            }
        }

        inner class ReportPartInputVH(
            parent: ViewGroup,
            val funChanged: () -> Unit
        ) : BaseBindingVH3<ReportItemVO, CttReportPartInputBinding>(parent, CttReportPartInputBinding::inflate) {

            /**
             * Replaced on every bind with the item's maxlen, so the counter in the watcher uses
             * the current item's limit.
             */
            var maxLength = 150

            init {
                // Registered once per holder, not per bind; the tag tells it which item the text
                // belongs to.
                binding2.edReason.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {}

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // A null tag means the text is being set by bind, so nothing is stored and
                        // no callback runs.
                        val vo = binding2.edReason.tag as? ReportItemInputVO
                        if (vo != null) {
                            setLengthHint(s?.length ?: 0, maxLength)
                            vo.textByUser = s.toString()
                            funChanged()
                        }
                    }

                })
            }

            override fun bind2(item: ReportItemVO) {
                binding2.txtTitle.text = if (item.required) {
                    SpanTextBuilder.of("* ${item.title}")
                        .setColor(itemView.context, 0, 1, R.color.main_color_red)
                        .build()
                } else {
                    item.title
                }
                // Defaults to 150 when the item has no input data or no maxlen.
                maxLength = item.input?.maxlen ?: 150
                binding2.edReason.apply {
                    // The length filter stops typing or pasting past the limit, so the counter
                    // cannot exceed the max.
                    filters = arrayOf(InputFilter.LengthFilter(maxLength))
                    hint = item.input?.hint ?: ""
                    // Set with no tag, so the watcher writes it into no item and checks no form.
                    tag = null
                    setText(item.input?.textByUser)
                    // Tagged only after setText, so later user edits update this item's textByUser
                    // and trigger the form check.
                    tag = item.input
                }
                // The counter counts the item's own text against the max, for example 0 and 150.
                setLengthHint(binding2.edReason.length(), maxLength)
            }

            /**
             * Writes "current of max" through the format string, for example 3 and 200 for three
             * typed characters when maxlen is 200.
             */
            fun setLengthHint(current: Int, max: Int) {
                binding2.commentLen.text = itemView.context.getString(
                    R.string.story_blacklist_reason_edit_len,
                    current,
                    max
                )
            }
        }

        inner class ReportPartNotSupportVH(
            parent: ViewGroup
        ) : BaseBindingVH3<ReportItemVO, CttReportPartNotSupportBinding>(parent, CttReportPartNotSupportBinding::inflate) {
            /**
             * Shows only the inflated placeholder layout and binds no item data.
             */
            override fun bind2(item: ReportItemVO) {
            }
        }
    }
}
