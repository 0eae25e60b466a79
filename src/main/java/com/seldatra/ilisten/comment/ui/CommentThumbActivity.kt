package com.seldatra.ilisten.comment.ui

import event.EventBus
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

    override fun getDrawerGravity() = Gravity.RIGHT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        openDrawer()
        // 设置内容 Fragment
        setContainerFragment(
            CommentThumbFragment.newInstance(), 0.5F, false
        )

        // Only a user event with state -1 closes the page. Other states are ignored.
        EventBus.userEvent()
            .observe(this) { event ->
                if (event.state == -1) {
                    finish()
                }
            }
    }
}
