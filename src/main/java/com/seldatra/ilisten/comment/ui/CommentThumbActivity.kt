/*
 * Opens a right-side drawer holding the thumb list fragment, and observes the "user_change"
 * channel for this activity's lifecycle so that a logout event finishes the page.
 */
package com.seldatra.ilisten.comment.ui

import event.EventBus
import app.account.model.AccountEvent
import app.event.UserChangeEvent
import android.os.Bundle
import android.view.Gravity
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.base.BaseDrawerActivity
import com.seldatra.ilisten.comment.ui.fragment.CommentThumbFragment

/**
 * 点赞列表页
 */
@Route(path = "/comment/thumb/list", extras = 1)
class CommentThumbActivity : BaseDrawerActivity() {

    /**
     * Tells the base drawer activity to attach its drawer at the right edge.
     */
    override fun getDrawerGravity() = Gravity.RIGHT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        openDrawer()
        // 设置内容 Fragment
        setContainerFragment(
            CommentThumbFragment.newInstance(), 0.5F, false
        )

        // Only a sign-out closes the page. Other user changes are ignored.
        EventBus.get<UserChangeEvent>("user_change")
            .observe(this) { event ->
                if (event.action == AccountEvent.LOGOUT) {
                    finish()
                }
            }
    }
}
