/*
 * Runnable calling showState(4), posted by showNoNetwork when isMainThread() is false.
 */
package app.loading

import com.seldatra.android.widget.loading.CustomLoadingLayout

class ShowNoNetworkTask(private val loadingLayout: CustomLoadingLayout) : Runnable{


    override fun run() {
        loadingLayout.showState(4)
    }

}
