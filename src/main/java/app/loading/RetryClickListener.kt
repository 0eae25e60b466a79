/*
 * Click handler that runs the builder's current retryAction, or nothing when it is null.
 */
package app.loading

import android.view.View

class RetryClickListener(private val builder: LoadingHelper.Builder) : View.OnClickListener{

    override fun onClick(v: View?) {

        builder.retryAction?.execute()

    }

}
