/*
 * Wraps an existing view in a CustomLoadingLayout and switches that wrapper between numbered
 * states. Builder.build takes the view out of its parent and puts a new wrapper at the same child
 * index with the same layout params. It then moves the view inside as contentView and installs the
 * loading, retry, empty and error layouts with their texts, image and retry handler. Each show
 * method calls showState with its code directly when isMainThread() is true, and otherwise posts
 * the matching Show*Task to the wrapper.
 */
package app.loading

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.seldatra.android.widget.dialog.R
import com.seldatra.android.widget.loading.CustomLoadingLayout

class LoadingHelper private constructor() {

    /**
     * Set only by build, and only when a parent was found; otherwise any show call fails on the
     * uninitialised lateinit.
     */
    lateinit var customLoadingLayout: CustomLoadingLayout


    /**
     * The show methods differ only in their code: 4 here, 3 for empty, 2 for error, 0 for loading
     * and 1 for content. A posted task runs later on the wrapper's UI thread.
     */
    fun showNoNetwork() {
        if (customLoadingLayout.isMainThread()) {
            customLoadingLayout.showState(4)
        } else {
            customLoadingLayout.post(ShowNoNetworkTask(customLoadingLayout))
        }
    }

    fun showEmpty() {
        if (customLoadingLayout.isMainThread()) {
            customLoadingLayout.showState(3)
        } else {
            customLoadingLayout.post(ShowEmptyTask(customLoadingLayout))
        }
    }

    fun showError() {
        if (customLoadingLayout.isMainThread()) {
            customLoadingLayout.showState(2)
        } else {
            customLoadingLayout.post(ShowErrorTask(customLoadingLayout))
        }
    }

    fun showLoading() {
        if (customLoadingLayout.isMainThread()) {
            customLoadingLayout.showState(0)
        } else {
            customLoadingLayout.post(ShowLoadingTask(customLoadingLayout))
        }
    }

    fun showContent() {
        if (customLoadingLayout.isMainThread()) {
            customLoadingLayout.showState(1)
        } else {
            customLoadingLayout.post(ShowContentTask(customLoadingLayout))
        }
    }

    /**
     * The resource fields are read only during build, but retryAction is read at click time, so
     * setting it after build still works.
     */
    class Builder {

        /**
         * Only Activity and View have constructors; a Fragment works only if assigned here, and
         * any other type makes build throw.
         */
        lateinit var targetContainer: Any

        internal var retryButtonId = R.id.tipslayout_error_btn

        internal var networkErrorText = R.string.tips_error_need_network_text
        internal var retryText = R.string.tips_error_retry_load_text
        internal var noDataImage = R.drawable.tips_error_no_data
        internal var noDataText = R.string.tips_error_no_data_text
        internal var loadFailureText = R.string.tips_error_load_failure_text

        internal var retryAction: LoadingTask? = null

        constructor(activity: Activity) {
            targetContainer = activity
        }

        constructor(view: View) {
            targetContainer = view
        }

        fun build(): LoadingHelper {

            val helper = LoadingHelper()

            val context: Context?

            val contentParent: ViewGroup?

            when (val target = targetContainer) {

                is Activity -> {
                    context = target

                    contentParent = target.findViewById<View>(android.R.id.content) as ViewGroup

                }
                is Fragment -> {
                    // A null activity or parent is possible here: a null parent skips wrapping,
                    // while a null context with a parent throws when the wrapper is created.
                    context = target.activity

                    contentParent = target.view?.parent as ViewGroup?

                }
                is View -> {
                    // The view must already have a parent, since the cast fails on null.
                    contentParent = target.parent as ViewGroup

                    context = target.context
                }
                else -> {
                    throw IllegalArgumentException("targetContainer type must be Fragment or Activity: init(context)")
                }
            }

            if (contentParent != null) {

                val count = contentParent.childCount

                val view: View

                var index = 0

                val target = targetContainer

                // A View keeps its index, or 0 if it is not found; for Activity or Fragment the
                // parent's first child is wrapped at index 0.
                if (target is View) {
                    view = target
                    for (index2 in 0 until count) {
                        if (contentParent.getChildAt(index2) == view) {
                            index = index2
                            break
                        }
                    }
                } else
                    view = contentParent.getChildAt(0)

                // The view leaves its parent first because a view can have only one parent.
                contentParent.removeView(view)

                helper.customLoadingLayout = CustomLoadingLayout(context ?: throw NullPointerException())

                // Reusing the view's layout params gives the wrapper the place and size the view
                // had.
                val params: ViewGroup.LayoutParams? = view.layoutParams

                contentParent.addView(helper.customLoadingLayout, index, params)

                helper.customLoadingLayout.removeView(helper.customLoadingLayout.contentView)

                helper.customLoadingLayout.addView(view)

                helper.customLoadingLayout.contentView = view

                // Each get*View lookup comes after its set*Layout call; the ?. chains skip views
                // that are missing.
                helper.customLoadingLayout.setLoadingLayout(R.layout.wgt_tipslayout_loading_layout)

                helper.customLoadingLayout.setRetryLayout(R.layout.wgt_tipslayout_error_retry_layout)

                helper.customLoadingLayout.apply {
                    getRetryView()?.findViewById<TextView>(R.id.tipslayout_error_text)?.setText(networkErrorText)
                }

                helper.customLoadingLayout.apply {

                    // The text uses this fixed id while the click handler uses retryButtonId; both
                    // default to the same id.
                    getRetryView()?.findViewById<TextView>(R.id.tipslayout_error_btn)?.setText(retryText)
                }

                helper.customLoadingLayout.apply {

                    getRetryView()?.findViewById<View>(retryButtonId)?.apply {
                        this.setOnClickListener(RetryClickListener(builder = this@Builder))
                    }
                }

                helper.customLoadingLayout.setEmptyLayout(R.layout.wgt_tipslayout_empty_layout)

                helper.customLoadingLayout.apply {

                    getEmptyView()?.apply {

                        // The image and text are set only when the views found have the expected
                        // types.
                        findViewById<View>(R.id.tipslayout_no_data_img)?.apply {
                            if (this is ImageView) {
                                this.setImageResource(noDataImage)
                            }
                        }

                        findViewById<View>(R.id.tipslayout_no_data_text)?.apply {

                            if (this is TextView) {
                                this.setText(noDataText)
                            }
                        }

                    }

                }

                helper.customLoadingLayout.setErrorLayout(R.layout.wgt_tipslayout_error_layout)

                helper.customLoadingLayout.apply {

                    getErrorView()?.apply {

                        this.findViewById<TextView>(R.id.tipslayout_error_text)?.setText(loadFailureText)

                    }

                }

            }

            // A newly built helper with a wrapper shows the no-network state; callers switch to content or
            // another state themselves.
            if (contentParent != null) helper.showNoNetwork()
            
            return helper
        }

    }

    companion object {

        var factory: LoadingFactory = DefaultLoadingFactory()

    }

}
