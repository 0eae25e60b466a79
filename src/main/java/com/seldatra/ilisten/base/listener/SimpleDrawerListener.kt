/*
 * Reduces the drawer callbacks to one onDrawerSettled, fired on every close and on a slide at
 * offset 0 seen before the first open or close.
 */
package com.seldatra.ilisten.base.listener

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

abstract class SimpleDrawerListener : DrawerLayout.DrawerListener {
    // 抽屉首次打开或关闭之前为空
    private var openState: Boolean? = null
    /**
     * After any open or close, openState is non-null, and slides no longer fire onDrawerSettled.
     */
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        if (openState == null && slideOffset == 0f) { // 尚未打开或关闭过且已完全收起
            onDrawerSettled(drawerView)
        }
    }

    override fun onDrawerOpened(drawerView: View) {
        openState = true
    }

    override fun onDrawerClosed(drawerView: View) {
        openState = false
        onDrawerSettled(drawerView)
    }

    override fun onDrawerStateChanged(newState: Int) {
    }

    abstract fun onDrawerSettled(drawerView: View)
}
