/*
 * Draws the indicator background as a plain rectangle over rect using paint.
 */
package app.indicator.draw

import android.graphics.Canvas
import app.indicator.model.IndicatorConfig

internal class RectDrawer(options: IndicatorConfig) : IndicatorDrawer2(options) {

    override fun drawBackground(canvas: Canvas) {
        canvas.drawRect(rect, paint)
    }

}
