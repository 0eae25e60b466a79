package app.indicator.draw

import android.graphics.Canvas

/**
 * Draw indicator dots (one by one).
 */
interface Drawer {
    /**
     * Get base drawer coordinate.
     */
    fun getCoordinate(position: Int, total: Int): AbstractDrawer.Coord

    /**
     * Base draw method.
     */
    fun draw(canvas: Canvas)
}
