/*
 * Builds a horizontally scrolling strip of focusable TextView tabs and keeps one of them selected.
 * addTab appends a Tab's view to the inner LinearLayout and wires both click and focus-gain to
 * selectTab, so moving the remote's focus onto a tab selects it. selectTab repaints the old and
 * new tab, notifies the listeners and scrolls the new tab toward the middle.
 */
package com.evmeria.android.ilisten.tv.utils.view.tablayout

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The home screen's row of tabs for a remote control: a tab is selected when it gets the focus
 * or is clicked; listeners hear the selection change.
 */
class TvTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    HorizontalScrollView(context, attrs, defStyleAttr) {

    interface OnTabSelectedListener {
        fun onTabSelected(tab: Tab?)
        fun onTabUnselected(tab: Tab?)
        fun onTabReselected(tab: Tab?)
    }

    inner class Tab internal constructor() {
        var text: CharSequence? = null
            private set
        var position: Int = -1
            internal set
        internal val view: TextView = TextView(context).apply {
            isFocusable = true
            isClickable = true
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            val pad = (16 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad / 2, pad, pad / 2)
        }

        fun setText(text: CharSequence?): Tab {
            this.text = text
            view.text = text
            return this
        }
    }

    private val strip = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private val tabs = ArrayList<Tab>()
    private val listeners = ArrayList<OnTabSelectedListener>()

    var selectedTabPosition: Int = -1
        private set

    val tabCount: Int
        get() = tabs.size

    init {
        isFillViewport = true
        addView(strip)
    }

    fun newTab(): Tab = Tab()

    fun addTab(tab: Tab, setSelected: Boolean = false) {
        tab.position = tabs.size
        tabs.add(tab)
        strip.addView(tab.view)
        tab.view.setOnClickListener { selectTab(tab.position) }
        tab.view.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) selectTab(tab.position) }
        // With no selection yet (-1) the new tab is selected even when setSelected is false, so
        // after any addTab one tab is selected.
        if (setSelected || selectedTabPosition < 0) {
            selectTab(tab.position)
        } else {
            paint(tab, false)
        }
    }

    fun getTabAt(position: Int): Tab? = tabs.getOrNull(position)

    fun selectTab(position: Int) {
        val tab = tabs.getOrNull(position) ?: return
        // Selecting the current tab again, as a click right after focus has already selected it,
        // only fires onTabReselected.
        if (position == selectedTabPosition) {
            // Listeners are walked over a copy, so a callback may add or remove listeners without
            // breaking the loop.
            listeners.toList().forEach { it.onTabReselected(tab) }
            return
        }
        val old = tabs.getOrNull(selectedTabPosition)
        selectedTabPosition = position
        old?.let { paint(it, false) }
        paint(tab, true)
        old?.let { o -> listeners.toList().forEach { it.onTabUnselected(o) } }
        listeners.toList().forEach { it.onTabSelected(tab) }
        // Centres the tab: a 200 px tab whose left is 900 in a 1000 px wide view scrolls to 900 -
        // (1000 - 200) / 2 = 500.
        smoothScrollTo(tab.view.left - (width - tab.view.width) / 2, 0)
    }

    private fun paint(tab: Tab, selected: Boolean) {
        tab.view.isSelected = selected
        tab.view.setTextColor(if (selected) Color.WHITE else Color.LTGRAY)
    }

    fun addOnTabSelectedListener(listener: OnTabSelectedListener) {
        listeners.add(listener)
    }

    fun removeOnTabSelectedListener(listener: OnTabSelectedListener) {
        listeners.remove(listener)
    }
}
