/*
 * Runnable calling showState(3), posted by showEmpty when isMainThread() is false.
 */
package app.loading

import com.seldatra.android.widget.loading.CustomLoadingLayout

class ShowEmptyTask(private val loadingLayout: CustomLoadingLayout) : Runnable{


    override fun run() {
        loadingLayout.showState(3)
    }

}
