/*
 * Shows a dialog with a three-page swipeable pager and custom tabs, and ties closing the dialog to
 * closing the host activity. show() creates the AlertDialog around the lazily inflated binding,
 * runs setupViews to wire the pager, tabs and content height, and then displays it. The pager gets
 * its pages from ExperienceTabAdapter. The tab listener methods keep each custom tab label's text
 * size and colour in step with the current selection. Both the close button and cancelling the
 * dialog finish the activity.
 */
package com.seldatra.ilisten.time.ui.view

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.common.utils.ViewUtils
import com.seldatra.ilisten.base.utils.applyTabStyle
import com.seldatra.ilisten.time.R
import com.seldatra.ilisten.time.databinding.TimDialogAddBinding
import com.seldatra.ilisten.time.databinding.TimViewTabItemBinding
import config.FeatureFlags

class AddExperienceDialog(private val mContext: AppCompatActivity) : TabLayout.OnTabSelectedListener {

    /**
     * Inflated on first access, which happens in show() through setView; the close button both
     * dismisses the dialog and finishes the host activity.
     */
    val binding by lazy {
        TimDialogAddBinding.inflate(LayoutInflater.from(mContext)).also {
            it.closeButton.setOnClickListener {
                dialog?.dismiss()
                mContext.finish()
            }
        }
    }

    private val unselectedTextSize = 10f
    private val selectedTextSize = 12f
    /**
     * first holds the unselected colour and second the selected one; setTabTextColor depends on
     * that order.
     */
    private val tabColors by lazy {
        val unselectedColor = Color.parseColor("#FF909099")
        val selectedColor = Color.parseColor("#FF303033")
        Pair(unselectedColor, selectedColor)
    }

    val fragmentAdapter by lazy {
        ExperienceTabAdapter(mContext)
    }
    /**
     * Null until show() runs and again after dismiss(); isShowing reads false in both cases.
     */
    var dialog: AlertDialog? = null

    private fun setupViews() {
        // Content height is 74% of the screen height
        binding.dialogContent.also {
            val dm = DensityUtils.getScreenSize(mContext)
            // For example, a screen 2000 px tall gives 1480.0, which becomes 1480 px.
            val h = (dm.y * 0.74).toInt()
            val lp = it.layoutParams
            lp.height = h
            it.layoutParams = lp
        }
        binding.viewPager.also {
            it.adapter = fragmentAdapter

            // The divider is visible only on the third page (position 2), which the adapter fills
            // with RecordFragment.
            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    binding.splitView.isVisible = position == 2
                }
            })
        }

        // attach() links tab clicks and page swipes; configureTab leaves the tabs it creates
        // empty, and those tabs are replaced just below.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab: TabLayout.Tab, position: Int ->
            configureTab(tab, position)
        }.attach()

        // Registered here so every later selection change resizes and recolours the tab labels.
        binding.tabLayout.addOnTabSelectedListener(this)
        binding.tabLayout.apply {
            applyTabStyle(mContext)
            // Drops the mediator's tabs; the three added below must stay in the adapter's page
            // order, with the first starting at the selected size and the rest at the unselected
            // size.
            removeAllTabs()
            newTab().apply {
                val v = TimViewTabItemBinding.inflate(mContext.layoutInflater).apply {
                    tabItem.setText(R.string.tim_add_experi_title)
                    tabItem.setTextSize(selectedTextSize)
                }
                this.setCustomView(v.root)
            }.apply(::addTab)

            newTab().apply {
                val v = TimViewTabItemBinding.inflate(mContext.layoutInflater).apply {
                    tabItem.setText(R.string.tim_add_aim_title)
                    tabItem.setTextSize(unselectedTextSize)
                }
                this.setCustomView(v.root)
            }.apply(::addTab)

            newTab().apply {
                val v = TimViewTabItemBinding.inflate(mContext.layoutInflater).apply {
                    tabItem.setText(R.string.tim_add_record_title)
                    tabItem.setTextSize(unselectedTextSize)
                }
                this.setCustomView(v.root)
            }.apply(::addTab)
        }

        // Posted so it runs after layout; if tab 0 is already selected, TabLayout reports a
        // reselection, which is why onTabReselected does the same work as onTabSelected.
        binding.tabLayout.post {
            selectFirstTab()
        }
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {

    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        updateTabTextSize(tab.position, true)
        updateTabColors(tab.position)
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        updateTabTextSize(tab.position, true)
        updateTabColors(tab.position)
    }

    /**
     * Only the size is reset here; updateTabColors recolours every tab when the next tab is
     * selected.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {
        updateTabTextSize(tab.position, false)
    }

    private fun updateTabColors(selectedPosition: Int) {
        // Tabs with no custom view, or no tabItem inside it, are skipped.
        for (i in 0 until binding.tabLayout.tabCount) {
            val tab = binding.tabLayout.getTabAt(i)
            val textView = tab?.customView?.findViewById<TextView>(R.id.tabItem)
            textView?.let {
                setTabTextColor(it, i == selectedPosition)
            }

        }
    }

    fun setTabTextColor(view: TextView, selected: Boolean) {
        view.setTextColor(if (selected) tabColors.second else tabColors.first)
    }

    /**
     * The textSize property sets the size in sp, the same unit as the 10 and 12 used when the tabs
     * are built.
     */
    private fun updateTabTextSize(position: Int, selected: Boolean) {
        val tab = binding.tabLayout.getTabAt(position)
        val textView = tab?.customView?.findViewById<TextView>(R.id.tabItem)
        textView?.textSize = if (selected) selectedTextSize else unselectedTextSize
    }

    private fun selectFirstTab() {
        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0))
    }

    /**
     * Setting the view inflates the binding, and setupViews wires the pager and tabs before the
     * dialog is displayed; the window background is made transparent only after showing.
     */
    fun show() {
        dialog = AlertDialog.Builder(mContext)
            .setView(binding.root)
            .setOnCancelListener(::onCancel)
            .create()
        setupViews()
        dialog?.let {
            ViewUtils.showDialog(it, FeatureFlags.dialogOptions())
        }
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    val isShowing: Boolean
        get() {
            return dialog?.isShowing == true
        }

    /**
     * Runs when the dialog is cancelled rather than dismissed; like the close button, it finishes
     * the host activity.
     */
    private fun onCancel(di: DialogInterface) {
        mContext.finish()
    }
}
