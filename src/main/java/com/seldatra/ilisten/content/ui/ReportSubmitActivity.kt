/*
 * Right-side drawer screen that checks its routed report arguments. If they pass, it hosts the
 * report submission fragment and opens the drawer; otherwise it shows a parameter-error toast and
 * closes.
 */
package com.seldatra.ilisten.content.ui

import android.os.Bundle
import android.view.Gravity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.ilisten.base.BaseDrawerActivity
import com.seldatra.ilisten.content.R

@Route(path = "/report/submit", extras = 1)
class ReportSubmitActivity : BaseDrawerActivity() {
    override fun getDrawerGravity(): Int {
        return Gravity.RIGHT
    }

    @JvmField
    @Autowired(name = "content_id")
    var contentId: String? = null

    @JvmField
    @Autowired(name = "report_kind")
    var reportKind: Int = 0

    @JvmField
    @Autowired(name = "report_res_type")
    var reportResType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before the check below, which reads the injected fields.
        ARouter.getInstance().inject(this)
        // An empty id, the id "0" or a report kind of 0, the unset default, is rejected, while
        // reportResType may stay null.
        if (contentId.isNullOrEmpty() || contentId == "0" || reportKind == 0) {
            ToastUtil.show(this, R.string.cmm_prams_error)
            finish()
        } else {
            // contentId!! cannot throw here, because the null case was handled by the check above.
            setContainerFragment(
                ReportSubmitFragment.Factory.newInstance(contentId!!, reportKind, reportResType),
                0.5f,
                false
            )
            openDrawer()
        }
    }
}
