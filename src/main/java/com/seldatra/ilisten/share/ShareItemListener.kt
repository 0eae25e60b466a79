/*
 * Handles a tap on a platform row. It finds the Activity behind the list's context, shares the
 * body to that platform through ShareManager, and then reports the platform to the caller's
 * callback.
 */
package com.seldatra.ilisten.share

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.ilisten.base.adapter.ItemAdapter
import com.seldatra.ilisten.service.IShareService

class ShareItemListener(
    private val view: View,
    private val shareBody: IShareService.ShareBody,
    private val click: (platform: Int) -> Unit
) : ItemAdapter.OnItemClickListener<ShareType> {
    override fun onItemClick(type: ShareType) {
        (view as RecyclerView).context.let {
            var context = it
            // Only one wrapper level is unwrapped; if no Activity results, nothing is shared and
            // click is not called.
            if (context !is Activity && context is ContextWrapper) {
                context = context.baseContext
            }
            (context as? Activity)?.let { a ->
                ShareManager.shareToPlatform(a, type.platform, shareBody)
                click.invoke(type.platform)
            }
        }
    }
}
