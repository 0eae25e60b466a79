/*
 * Runnable calling showState(0), posted by showLoading when isMainThread() is false.
 */
package app.loading

import com.seldatra.android.widget.loading.CustomLoadingLayout

class ShowLoadingTask(private val loadingLayout: CustomLoadingLayout) : Runnable{


    override fun run() {
        loadingLayout.showState(0)
    }

}
