/*
 * Ends the drawer activity whenever its drawer finishes closing, so dismissing the panel closes
 * the screen.
 */
package com.seldatra.ilisten.hd

import android.view.View
import com.seldatra.ilisten.base.listener.SimpleDrawerListener

class DrawerCloseListener(private val activity: DrawerWebActivity): SimpleDrawerListener() {
    override fun onClosed(drawerView: View) {
        activity.finish()
    }
}
