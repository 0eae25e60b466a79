/*
 * Runnable calling showState(2), posted by showError when isMainThread() is false.
 */
package app.loading

import com.seldatra.android.widget.loading.CustomLoadingLayout

class ShowErrorTask(private val loadingLayout: CustomLoadingLayout) : Runnable{


    override fun run() {
        loadingLayout.showState(2)
    }

}
