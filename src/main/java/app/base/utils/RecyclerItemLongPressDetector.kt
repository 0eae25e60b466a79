/*
 * Gesture callbacks that find the RecyclerView child under a long press or single tap and report
 * it with its layout position to the listener.
 */
package app.base.utils

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.ilisten.base.utils.OnRecyclerViewItemLongClickListener

class RecyclerItemLongPressDetector(
    private val listener: OnRecyclerViewItemLongClickListener,
    private val recyclerView: RecyclerView
) : GestureDetector.SimpleOnGestureListener() {
    override fun onLongPress(e: MotionEvent) {
        // A press on no item finds no child and is ignored.
        val child: View? = recyclerView.findChildViewUnder(e.x, e.y)
        if (child != null) {
            listener.onItemLongClick(child, recyclerView.getChildLayoutPosition(child))
        }
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        val child: View? = recyclerView.findChildViewUnder(e.x, e.y)
        return if (child != null) {
            listener.onItemClick(child, recyclerView.getChildLayoutPosition(child))
            true
        } else {
            // Returning false on empty space leaves the tap unconsumed.
            false
        }
    }
}
