package app.core.common.view.clip

import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

/**
 * The corner wedges of a rounded view (path) and the paint that clears them when drawn over the
 * view's own pixels.
 */
class CornerClipper {
    val path = Path()

    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
}
