/*
 * Shows BlackListSubmitFragment in a drawer on the right for the routed content_id, content_type
 * and is_series values. The activity closes at once when the id is unusable.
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

@Route(path = "/blkList/submit", extras = 1)
class BlackListSubmitActivity : BaseDrawerActivity() {
    // 参数
    @JvmField
    @Autowired(name = "content_id")
    var contentId: String? = null

    @JvmField
    @Autowired(name = "is_series")
    var isSeries: Boolean = false

    @JvmField
    @Autowired(name = "content_type")
    var contentType: String = "A"


    override fun getDrawerGravity(): Int {
        return Gravity.RIGHT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before contentId is read below, or only the default values would be
        // seen.
        ARouter.getInstance().inject(this)

        val id = contentId
        // An id that is null, empty or "0" shows an error toast and finishes without adding the
        // fragment.
        if (id.isNullOrEmpty() || id == "0") {
            ToastUtil.show(this, R.string.cmm_prams_error)
            finish()
            return
        }

        setContainerFragment(BlackListSubmitFragment.newInstance(id, contentType, isSeries), 0.5f, false)
        openDrawer()
    }
}
