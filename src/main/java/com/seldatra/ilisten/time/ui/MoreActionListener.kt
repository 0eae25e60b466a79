/*
 * Handles choices from MoreActionDialog for one content item. Type 7 passes an
 * ActionDialogLauncher to LoginGuard.check along with whether no account is logged in. Type 6
 * routes to the report submission page with the item's id and mapped resource type. Any other type
 * does nothing.
 */
package com.seldatra.ilisten.time.ui

import app.account.AccountManager
import content.ContentItem
import content.DetailDataHost
import content.ResourceTypes
import router.LoginGuard
import router.RouterHelper
import com.seldatra.ilisten.content.ui.dialog.MoreActionDialog

/**
 * 更多操作监听器
 */
class MoreActionListener(
    private val item: ContentItem,
    private val fragment: DetailFragment,
) : MoreActionDialog.ActionListener {
    override fun onActionSelected(type: Int) {
        when (type) {
            7 -> {
                val d = item
                // This check is needed because ActionDialogLauncher casts the item to
                // DetailDataHost and dereferences relatedItem with !!.
                if (d is DetailDataHost && d.relatedItem() != null) {
                    LoginGuard.check(
                        fragment.requireContext(),
                        !AccountManager.isLoggedIn(),
                        ActionDialogLauncher(
                            fragment,
                            d

                        )
                    )
                }
            }

            6 -> {
                RouterHelper.build("/report/submit")
                    .withString("content_id", item.id)
                    .withInt("report_kind", 6)
                    .withString("report_res_type", ResourceTypes.toResourceType(item.type()))
                    .navigation(fragment.requireContext())
            }
        }
    }
}
