/*
 * Runnable calling showState(1), posted by showContent when isMainThread() is false.
 */
package app.loading

import com.seldatra.android.widget.loading.CustomLoadingLayout

class ShowContentTask(private val loadingLayout: CustomLoadingLayout) : Runnable{

    override fun run() {
        loadingLayout.showState(1)
    }

}
