/*
 * Shows a comic's chapters in a bottom sheet, backed by a ComicReadingVM shared with the host
 * activity. It also offers sort order, unlock tips and a buy-tips dialog, and embeds a routed
 * child fragment when the screen is tall enough. newInstance stores the arguments, onCreate picks
 * the sheet style, and onCreateDialog can make the sheet full screen. onViewCreated then builds
 * the list, fills the tips and submits chapters, and onStart sizes and expands the sheet. A
 * chapter tap goes to the activity's ChapterSelectListener and closes the sheet. On dismiss, any
 * buy-tips dialog it opened is closed as well.
 */
package com.seldatra.comic.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.common.utils.ViewUtils
import com.seldatra.comic.R
import com.seldatra.comic.databinding.ComicBuyTipsBinding
import com.seldatra.comic.databinding.ComicChapterItemChapterBinding
import com.seldatra.comic.databinding.ComicDialogChapterListBinding
import com.seldatra.comic.vm.ComicReadingVM
import com.seldatra.comic.vo.ChapterEntry
import com.seldatra.ilisten.base.R as BaseR
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.adapter.BaseBindingVH3
import app.common.util.DeviceUtils
import com.seldatra.ilisten.base.utils.ImageLoader
import com.seldatra.ilisten.base.utils.LinearRecyclerViewDivider
import com.seldatra.ilisten.base.utils.StringUtils
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.content.ui.dialog.BaseBindingDialog

import app.account.AccountManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import router.RouterHelper
import router.fragment

/**
 * Reads the argument keys c_id, obj_id, obj_type and is_full that newInstance writes into its
 * bundle.
 */
class ComicChapterListDialog : BottomSheetDialogFragment() {


    /**
     * Only a host activity that implements this receives chapter picks; onAttach wires it and
     * onDismiss clears it.
     */
    interface ChapterSelectListener {
        fun onChapterSelected(chapter: ChapterEntry)
    }

    /**
     * Assigned in onCreateView; submitChapters, updateUnlockTips, triggerSort and the other view
     * methods throw if called before that.
     */
    lateinit var binding: ComicDialogChapterListBinding
    var chapterListener: ChapterSelectListener? = null
    /**
     * Holds the buy-tips dialog opened from this sheet so that dismissing the sheet can close it
     * too.
     */
    var currentDialog: Dialog? = null

    /**
     * Scoped to the activity, so the reading screen and this sheet see the same chapters; the
     * factory gets c_id, or an empty string if it is missing.
     */
    private val viewModel: ComicReadingVM by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { ComicReadingVM.Factory(arguments?.getString("c_id") ?: "") }
    )

    companion object {
        // Used both as the show tag and as the lookup tag; it is nullable because simpleName is
        // nullable.
        private val TAG = ComicChapterListDialog::class.simpleName
        val dialogTag: String?
            get() = TAG

        // Finds the sheet by tag and dismisses it only while it is added; allowing state loss
        // keeps this from throwing after the activity has saved its state.
        fun dismissIfAdded(supportFragmentManager: FragmentManager) {
            (supportFragmentManager.findFragmentByTag(dialogTag) as? ComicChapterListDialog)
                ?.takeIf { it.isAdded }
                ?.dismissAllowingStateLoss()
        }

        // Values go into the arguments bundle so they survive fragment recreation; onCreate,
        // onCreateDialog, the view-model factory and showListFragment read them back.
        fun newInstance(comicId: String, objId: String, objType: String, isFullScreen: Boolean): ComicChapterListDialog {
            val fragment = ComicChapterListDialog()
            val args = Bundle()
            args.putString("c_id", comicId)
            args.putString("obj_id", objId)
            args.putString("obj_type", objType)
            args.putString("obj_type", objType)
            args.putBoolean("is_full", isFullScreen)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the context does not implement the interface, chapterListener stays null and a tap
        // only dismisses the sheet.
        if (context is ChapterSelectListener) {
            this.chapterListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run here, before onCreateDialog, for the chosen theme to apply to the
        // dialog.
        val res = if (arguments?.getBoolean("is_full") == true) {
            BaseR.style.AppTheme_BottomSheetDialog_FullScreenTrans
        } else {
            BaseR.style.AppTheme_BottomSheetDialogTrans
        }
        setStyle(STYLE_NORMAL, res)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A pad is made full screen even when is_full is false.
        if (arguments?.getBoolean("is_full") == true || DeviceUtils.isPad(requireContext())) {
            ViewUtils.setFullScreen(dialog)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = ComicDialogChapterListBinding.inflate(inflater)
        binding.btnTipsClose.setOnClickListener {
            // The close button emits -1, while cancelling the sheet emits 0 in setupViews.
            viewModel.emitImmersiveEvent(-1)
            dismiss()
        }
        this.binding = binding

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val isWide = DeviceUtils.isPad(requireContext())
        // Runs on every start; the sheet view is found by Material's design_bottom_sheet id, and
        // its height is capped at screen height minus 48dp (for example 2340 − 144 = 2196 px at
        // density 3).
        dialog?.findViewById<View>(MaterialR.id.design_bottom_sheet)?.let { bottomSheet ->
            val behavior = BottomSheetBehavior.from(bottomSheet)
            val windowHeight = DensityUtils.getScreenSize(requireContext()).y
            bottomSheet.capHeight(windowHeight - DensityUtils.dp2px(requireContext(), 48f))
            // Starting expanded with skipCollapsed means a downward drag hides the sheet instead
            // of stopping at a peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                bottomSheet.isNestedScrollingEnabled = true
            }
        }

        // On a pad the window is set to a fixed dimension width and full height.
        if (isWide) {
            dialog?.window?.setLayout(
                resources.getDimensionPixelOffset(R.dimen.comic_reading_bottom_sheet_dialog_max_width),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Closes any open buy-tips dialog and drops the listener, so a dismissed sheet reports no
        // more picks.
        this.dismissCurrentDialog()
        this.chapterListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come first because submitChapters casts rcvList.adapter to the ListAdapter
        // installed here.
        setupViews()

        updateUnlockTips(viewModel.chapterCount)
        // Only a fresh creation scrolls to the current chapter; a restored one submits without
        // jumping.
        submitChapters(viewModel.chapters, savedInstanceState == null)

        // After a restore the child manager may already hold "frgList", so only visibility is
        // updated and the fragment is re-added if absent.
        if (savedInstanceState == null) {
            showListFragment()
        } else {
            updateListFragmentVisibility()
        }
    }

    private fun setupViews() {
        this.dialog?.run {
            setOnCancelListener {
                viewModel.emitImmersiveEvent(0)
            }
        }

        // The callback reports the chosen chapter and then dismisses, so onDismiss clears the
        // listener afterwards.
        val adapter = ListAdapter { chapter ->
            this.chapterListener?.onChapterSelected(chapter)
            this.dismiss()
        }
        binding.rcvList.adapter = adapter

        val layoutParams = binding.rcvList.layoutParams
        val windowSize = DensityUtils.getScreenSize(requireContext())
        val mw = windowSize.x
        val mh = windowSize.y
        // The list height is a share of screen height: 40% when width exceeds height, otherwise
        // 50%. For example, 1080x2340 gives 1170 px and 2340x1080 gives 432 px.
        val percent = if (mw > mh) 0.4 else 0.5
        layoutParams.height = (mh * percent).toInt()

        // Zeroing all durations makes a sort resubmission redraw at once; the cast relies on the
        // default animator being a SimpleItemAnimator.
        binding.rcvList.itemAnimator?.run {
            addDuration = 0
            changeDuration = 0
            moveDuration = 0
            removeDuration = 0
            (this as SimpleItemAnimator).supportsChangeAnimations = false
        }

        // Resolves the theme's line colour with references followed, so tv.data holds the final
        // colour value for the 1px divider inset 20dp on each side.
        val tv = TypedValue()
        requireContext().theme.resolveAttribute(BaseR.attr.colorLineLight, tv, true)
        binding.rcvList.addItemDecoration(
            LinearRecyclerViewDivider(
                context = requireContext(),
                dividerSize = 1,
                color = tv.data,
                padding = arrayOf(0, DensityUtils.dp2px(requireContext(), 20f), 0, DensityUtils.dp2px(requireContext(), 20f))
            )
        )

        // Portrait uses no side margins and landscape uses the same dimension on both sides; the
        // params are assigned back so the layout picks them up.
        val llParams = binding.clList.layoutParams as ViewGroup.MarginLayoutParams
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            llParams.leftMargin = 0
            llParams.rightMargin = 0
        } else {
            llParams.leftMargin = resources.getDimensionPixelOffset(R.dimen.comic_reading_bottom_sheet_dialog_left_right_width)
            llParams.rightMargin = resources.getDimensionPixelOffset(R.dimen.comic_reading_bottom_sheet_dialog_left_right_width)
        }
        binding.clList.layoutParams = llParams
    }

    /**
     * Compares screen height in pixels with 360dp converted to pixels; for example, 800 px at
     * density 2 is above 720, so this returns true.
     */
    fun isWideScreen(): Boolean {
        val winSize = DensityUtils.getScreenSize(requireContext())
        return winSize.y > DensityUtils.dp2px(requireContext(), 360f)
    }

    /**
     * Hides frgList when the height test fails; on tall screens showListFragment re-adds the child
     * fragment, because it repeats the same test.
     */
    fun updateListFragmentVisibility() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.frgList.visibility = if (this.isWideScreen()) View.VISIBLE else View.GONE
            if (childFragmentManager.findFragmentByTag("frgList") == null) {
                this.showListFragment()
            }
        }
    }

    fun dismissCurrentDialog() {
        currentDialog?.takeIf { it.isShowing }?.dismiss()
    }

    /**
     * The scroll runs in submitList's commit callback, so positions are valid; it defaults to
     * false so re-sorting does not jump.
     */
    fun submitChapters(chapters: List<ChapterEntry>, isScrollToSelected: Boolean = false) {
        val adapter = binding.rcvList.adapter as ListAdapter
        adapter.submitList(chapters) {
            scrollToSelected(isScrollToSelected, chapters)
        }
    }

    private fun scrollToSelected(isScrollToSelected: Boolean, chapters: List<ChapterEntry>) {
        if (isScrollToSelected) {
            // Picks the first chapter marked current; -1 means none, and then nothing scrolls.
            val selectedPos = chapters.indexOfFirst { it.isCurrent }
            if (selectedPos >= 0) {
                val layoutManager = binding.rcvList.layoutManager as LinearLayoutManager
                layoutManager.scrollToPosition(selectedPos)
            }
        }
    }

    /**
     * The total label uses the view model's chapter list size, not chapterCount. A positive
     * chapterCount shows the count tip with an icon that opens the buy dialog, zero hides the tip,
     * and a negative value shows the ticket tip with no icon and no click.
     */
    fun updateUnlockTips(chapterCount: Int) {
        binding.txtTotal.text = getString(R.string.comic_read_page_list_total, viewModel.chapters.size)
        if (chapterCount > 0) {
            binding.txtUnlockTips.text = getString(R.string.comic_read_page_list_unlock_tips, chapterCount)
            binding.txtUnlockTips.setCompoundDrawables(
                null, null,
                ResourcesCompat.getDrawable(resources, R.drawable.comic_vct_ic_tips, null)?.also {
                    // setCompoundDrawables draws nothing without bounds, so they are set to the
                    // drawable's minimum size.
                    it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                },
                null
            )
            binding.txtUnlockTips.visibility = View.VISIBLE
            binding.txtUnlockTips.setOnClickListener {
                showBuyDialog(it.context, chapterCount)
            }
        } else if (chapterCount == 0) {
            binding.txtUnlockTips.visibility = View.GONE
            binding.txtUnlockTips.setOnClickListener(null)
        } else {
            binding.txtUnlockTips.setText(R.string.comic_read_page_list_ticket_tips)
            binding.txtUnlockTips.setCompoundDrawables(null, null, null, null)
            binding.txtUnlockTips.visibility = View.VISIBLE
            binding.txtUnlockTips.setOnClickListener(null)
        }
        // Each call resets the button to ascending, even if the list is currently shown
        // descending.
        this.updateSortButton(false)
        binding.txtSort.setOnClickListener { onSortClick() }
    }

    fun showListFragment() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && this.isWideScreen()) {
            // The router may return null for this path, in which case nothing is added; the
            // "frgList" tag is what updateListFragmentVisibility looks up.
            val fragment = RouterHelper.build("/order/frg/ppbanner")
                .withString("obj_id", arguments?.getString("obj_id"))
                .withString("obj_type", arguments?.getString("obj_type"))
                .fragment()
            if (fragment != null) {
                childFragmentManager
                    .beginTransaction()
                    .replace(R.id.frgList, fragment, "frgList")
                    .commit()
            }
        }
    }

    private fun onSortClick() {
        // The button's selected state stands for descending order, so a tap requests the opposite
        // order.
        this.triggerSort(!binding.txtSort.isSelected)
    }

    /**
     * The button is disabled until the new list is submitted, which blocks overlapping sorts.
     * Reversing runs off the main thread, and the submit goes back to the main thread. For
     * example, chapters 1,2,3 become 3,2,1 when descending and stay in view-model order otherwise.
     */
    fun triggerSort(sortDesc: Boolean) {
        binding.txtSort.isEnabled = false
        this.updateSortButton(sortDesc)
        lifecycleScope.launch(Dispatchers.Default) {
            val chapters = viewModel.chapters
            val newChapters = if (sortDesc) {
                chapters.reversed()
            } else {
                chapters.toList()
            }
            withContext(Dispatchers.Main) {
                submitChapters(newChapters)
                binding.txtSort.isEnabled = true
            }
        }
    }

    /**
     * Keeps the selected state and the label in step; onSortClick reads isSelected back as the
     * current order.
     */
    fun updateSortButton(sortDesc: Boolean) {
        binding.txtSort.isSelected = sortDesc
        binding.txtSort.setText(
            if (sortDesc) {
                R.string.comic_read_page_list_sort_desc
            } else {
                R.string.comic_read_page_list_sort_asc
            }
        )
    }

    fun showDialog(fragmentManager: FragmentManager) {
        // Shows with TAG so that dismissIfAdded can find this instance later.
        super.show(fragmentManager, TAG)
    }

    fun showBuyDialog(context: Context, chapterCount: Int) {
        // A pad gets the alert-dialog variant and other devices a bottom sheet. Both store the
        // dialog in currentDialog so that onDismiss can close it, and the content string receives
        // chapterCount twice.
        if (DeviceUtils.isPad(context)) {
            val dialogBinding = ComicBuyTipsBinding.inflate(LayoutInflater.from(context))
            val alertDialog = BuyTipsAlertDialog(context, this, chapterCount, dialogBinding)
            alertDialog.show()
            this.currentDialog = alertDialog.dialog
        } else {
            val dialog = BottomSheetDialog(context, BaseR.style.AppTheme_BottomSheetDialog)
            val dialogBinding = ComicBuyTipsBinding.inflate(LayoutInflater.from(context))
            dialogBinding.txtTipsTitle.text = getString(R.string.comic_read_page_list_unlock_tips_dialog_title)
            dialogBinding.txtTipsContent.text = getString(R.string.comic_read_page_list_unlock_tips_dialog_content, chapterCount, chapterCount)
            dialogBinding.btnTipsClose.setOnClickListener {
                dialog.dismiss()
            }
            dialog.setContentView(dialogBinding.root)
            this.currentDialog = dialog
            dialog.show()
        }
    }

    /**
     * Each row tap calls onClickListener with that row's chapter.
     */
    class ListAdapter(val onClickListener: (chapter: ChapterEntry) -> Unit) :
        BaseListAdapter<ChapterEntry>() {

        inner class ItemVH(parent: ViewGroup) : BaseBindingVH3<ChapterEntry, ComicChapterItemChapterBinding>(
            parent,
            ComicChapterItemChapterBinding::inflate,
        ) {
            override fun bind2(item: ChapterEntry) {
                binding2.run {
                    // 封面
                    ImageLoader.load(ivCover, StringUtils.formatImageUrl(item.cover, 10), BaseR.drawable.cmm_shape_bg_default)
                    // The cover is faded to half opacity only when a chapter is both read and
                    // unlocked.
                    ivCover.alpha = if (item.isRead && item.isUnlocked) {
                        0.5f
                    } else {
                        1f
                    }
                    txtTitle.text = "${item.title}"
                    // The read suffix is appended only for a logged-in user who has read the
                    // chapter.
                    txtUpdateAt.text = "${item.updateAt}" + if (AccountManager.isLogin() && item.isRead) {
                        " ${root.context.getString(R.string.comic_read_page_list_has_read)}"
                    } else ""
                    // A chapter with payType 4 shows ivLoginFree only to logged-out users. ivLock
                    // becomes invisible, keeping its space, for payType 4 or unlocked chapters, so
                    // only other locked chapters show it.
                    val lockByPayType = item.payType == 4
                    ivLoginFree.isVisible = lockByPayType && !AccountManager.isLogin()
                    ivLock.isInvisible = lockByPayType || item.isUnlocked
                    // The filter is cleared explicitly because view holders are recycled, and a
                    // locked row's tint would otherwise carry over.
                    if (item.isUnlocked) {
                        ivCover.clearColorFilter()
                    } else {
                        ivCover.setColorFilter(
                            PorterDuffColorFilter(
                                Color.parseColor("#7f000000"),
                                PorterDuff.Mode.SRC_ATOP
                            )
                        )
                    }

                    // Three states set all four properties. The current chapter is checked,
                    // selected and bold with ivSite shown; an unread unlocked one is only checked;
                    // any other is only selected. Setting everything each time keeps recycled rows
                    // from keeping old state.
                    if (item.isCurrent) {
                        txtTitle.isChecked = true
                        txtTitle.isSelected = true
                        txtTitle.paint.isFakeBoldText = true
                        ivSite.isVisible = true
                    } else if (!item.isRead && item.isUnlocked) {
                        txtTitle.isChecked = true
                        txtTitle.isSelected = false
                        txtTitle.paint.isFakeBoldText = false
                        ivSite.isInvisible = true
                    } else {
                        txtTitle.isChecked = false
                        txtTitle.isSelected = true
                        txtTitle.paint.isFakeBoldText = false
                        ivSite.isInvisible = true
                    }
                    root.setOnClickListener { onClickListener.invoke(item) }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingVH<ChapterEntry> {
            return ItemVH(parent)
        }
    }

    /**
     * Pad variant of the buy tips; it fills the shared ComicBuyTipsBinding using the fragment's
     * strings, and its close button dismisses it.
     */
    class BuyTipsAlertDialog(
        context: Context,
        private val fragment: ComicChapterListDialog,
        private val unlockCount: Int,
        binding: ComicBuyTipsBinding
    ) : BaseBindingDialog<ComicBuyTipsBinding>(context, binding) {
        override fun fillDialog(dialog: AlertDialog, binding: ComicBuyTipsBinding) {
            dialog.setContentView(binding.root)
            binding.txtTipsTitle.text = fragment.getString(R.string.comic_read_page_list_unlock_tips_dialog_title)
            binding.txtTipsContent.text = fragment.getString(R.string.comic_read_page_list_unlock_tips_dialog_content, unlockCount, unlockCount)
            binding.btnTipsClose.setOnClickListener {
                onConfirmClick(it)
            }
        }

        private fun onConfirmClick(view: View) {
            this.dismiss()
        }
    }
}
