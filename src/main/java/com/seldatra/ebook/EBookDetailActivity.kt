/*
 * A forwarding screen: it takes an ebook id, asks the view model for the object linked to that
 * ebook, and routes to "/time/object" with that object's id and type string. ARouter injection
 * must fill ebookId first. A missing id, an empty result or a failed load each shows a toast and
 * closes the screen. Both outcomes of SUCCESS and the FAILED outcome end in finish(), whose
 * override drops the exit animation.
 */
package com.seldatra.ebook

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.SchemeHost
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.ebook.vm.EBookDetailVM
import com.seldatra.ilisten.base.R
import app.repository.Resource
import com.alibaba.android.arouter.launcher.ARouter
import router.RouterHelper
import kotlinx.coroutines.flow.FlowCollector

@Route(path = "/ebook/info")
class EBookDetailActivity : AppCompatActivity(), SchemeHost {
    /**
     * Set from the "ebook_id" extra by the generated injector and left null when the extra is
     * absent.
     */
    @JvmField
    @Autowired(name = "ebook_id")
    var ebookId: String? = null

    private val viewModel by viewModels<EBookDetailVM>()

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before ebookId is read below, because this call copies the intent extra
        // into the field.
        ARouter.getInstance().inject(this)

        val eid = ebookId
        if (eid.isNullOrEmpty()){
            ToastUtil.show(this, R.string.cmm_wrong_param)
            finish()
            return
        }
        // launchWhenStarted holds the collection back while the activity is below the started
        // state.
        lifecycleScope.launchWhenStarted {
            viewModel.getInfo(eid).collect(InfoResultCollector(this@EBookDetailActivity))
        }
    }

    // Opens the object linked to the ebook, then closes this forwarding screen
    class InfoResultCollector(private val activity: EBookDetailActivity) :
        FlowCollector<Resource<Pair<String, String>?>> {
        override suspend fun emit(result: Resource<Pair<String, String>?>) {
            when (result.status) {
                Resource.ResourceStatus.SUCCESS -> {
                    with(result.data) {
                        if (this == null) {
                            ToastUtil.show(activity, R.string.cmm_load_empty)
                            activity.finish()
                            return
                        }
                        // first is the object id and second its type string, the same order as the
                        // Pair built in EBookDetailVM.
                        RouterHelper.build("/time/object")
                            .withString(
                                "obj_id",
                                first
                            ).withString("obj_type_str", second)
                            .navigation(activity)
                        activity.finish()
                    }
                }

                Resource.ResourceStatus.FAILED -> {
                    with(result.data) {
                        ToastUtil.show(activity, R.string.cmm_network_failed)
                        activity.finish()
                    }
                }
                else -> {}
            }
        }

    }

}
