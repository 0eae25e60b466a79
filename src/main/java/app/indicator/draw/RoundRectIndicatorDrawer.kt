/*
 * Paints each indicator dot as a rounded rectangle, using the rect and paint that draw prepared.
 */
package app.indicator.draw

import android.graphics.Canvas
import app.indicator.model.IndicatorConfig

internal class RoundRectIndicatorDrawer(options: IndicatorConfig) : IndicatorDrawer2(options){

    override fun drawShape(canvas: Canvas, rx: Float, ry: Float) {
        canvas.drawRoundRect(this.rect, rx, ry, this.paint)
    }

}
