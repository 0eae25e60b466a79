/*
 * Forwards both Drawer calls to one concrete drawer, picked from options.indicatorStyle when the
 * object is built.
 */
package app.indicator.draw

import android.graphics.Canvas
import app.indicator.model.IndicatorConfig

class IndicatorDrawer(indicatorOptions: IndicatorConfig) : Drawer {
    /**
     * Holds the drawer that does the real work; it is set in init and replaced by each later
     * initDrawer call.
     */
    private lateinit var mIDrawer: Drawer

    /**
     * Runs before any forwarding call can happen, so the lateinit delegate is always set when it
     * is used.
     */
    init {
        initDrawer(indicatorOptions)
    }

    override fun getCoordinate(position: Int, total: Int): AbstractDrawer.Coord {
        return mIDrawer.getCoordinate(position, total)
    }

    override fun draw(canvas: Canvas) {
        mIDrawer.draw(canvas)
    }

    /**
     * 按类型创建绘制器
     */
    fun initDrawer(options: IndicatorConfig) {
        // Picks the drawer from options.indicatorStyle: 2 gives RectDrawer, 4 the rounded-rect drawer, and
        // any other value DotDrawer.
        when (options.indicatorStyle) {
            2 -> {
                mIDrawer = RectDrawer(options)
            }
            4 -> {
                mIDrawer = RoundRectIndicatorDrawer(options)
            }
            else -> {
                mIDrawer = DotDrawer(options)
            }
        }
    }
}
