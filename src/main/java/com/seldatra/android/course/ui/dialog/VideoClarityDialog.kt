/*
 * Shows a right-side panel, with a width ratio of 0.34, that lists quality options in a vertical
 * RecyclerView whose adapter the caller supplies.
 */
package com.seldatra.android.course.ui.dialog

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.android.course.R
import com.seldatra.android.course.ui.dialog.base.BaseRightDialog
import com.seldatra.android.course.view.QualitySelectorAdapter

class VideoClarityDialog: BaseRightDialog() {
    var qualityList: RecyclerView? = null
    /**
     * Must be assigned before the view is built, because initView reads it only once. A later
     * assignment doesn't reach the list.
     */
    var qualityAdapter: QualitySelectorAdapter? = null

    override fun getWidthRatio(): Float {
        return 0.34f
    }

    override fun getLayoutId(): Int {
        return R.layout.cos_quality_selector
    }

    override fun initView(view: View) {
        //绑定列表
        qualityList = view.findViewById<RecyclerView>(R.id.player_quality_container)
        qualityList?.layoutManager = LinearLayoutManager(
            activity, LinearLayoutManager.VERTICAL, false
        )
        qualityList?.adapter = qualityAdapter
    }

    override fun onViewDestroyed() {

    }

}
