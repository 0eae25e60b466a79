/*
 * Passes a row click to the adapter's listener, using the position fixed when this listener was
 * created.
 */
package app.course.quality

import android.view.View
import com.seldatra.android.course.view.QualitySelectorAdapter

class QualityItemClickListener(
    val holder: QualitySelectorAdapter.QualityVH, val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.adapter.listener.accept(position)
    }
}
