/*
 * Feeds chapter-page results into PanelContentFragment. Loading data and non-null success data
 * both go to showModules, while a null success or an error shows a toast instead.
 */
package app.story.callback

import androidx.lifecycle.Observer
import app.ui.toast.ToastUtils
import app.repository.Resource
import app.story.model.ChapterPage
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.PanelContentFragment

class PanelContentResultObserver(val fragment: PanelContentFragment): Observer<Any> {
    override fun onChanged(t: Any) {
        val resource = t as Resource<*>
        when (resource.status) {
            Resource.ResourceStatus.LOADING -> {
                // The data here may be null and is passed on as it is, unlike in the success
                // branch.
                fragment.showModules(resource.data as ChapterPage?)
            }
            Resource.ResourceStatus.SUCCESS -> {
                val data = resource.data as ChapterPage?
                if (data != null) {
                    fragment.showModules(data)
                } else {
                    ToastUtils.show(R.string.err_recommend_list_failed, 0)
                }
            }
            Resource.ResourceStatus.ERROR, Resource.ResourceStatus.FAILED -> {
                ToastUtils.show(R.string.err_check_net, 0)
            }
        }
    }
}
