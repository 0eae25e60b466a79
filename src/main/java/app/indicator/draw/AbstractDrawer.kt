package app.indicator.draw

import android.animation.ArgbEvaluator
import android.graphics.Paint
import app.indicator.model.IndicatorConfig

/**
 * Base drawer that contains base parameters.
 */
abstract class AbstractDrawer(//indicator options
        protected var options: IndicatorConfig
) : Drawer {

    protected var paint: Paint = Paint().apply {
        isAntiAlias = true
    }
    protected val coord = Coord()
    protected var maxSize = 0f //max size (larger of item size and selected size)
    protected var minSize = 0f //min size (smaller of item size and selected size)

    protected var evaluator: ArgbEvaluator? = null

    /**
     * Computes the indicator size from the options.
     */
    override fun getCoordinate(position: Int, total: Int): Coord {
        //get max and min size by comparing the two sizes
        maxSize = if (options.itemSize < options.selectedSize) options.selectedSize else options.itemSize
        minSize =
            if (options.itemSize > options.selectedSize) options.selectedSize else options.itemSize

        //get x and y coordinates
        val count = options.count
        val spacing = options.spacing
        val multiplier = (count - 1).toFloat()
        // Width is one max-size dot plus count-1 min-size dots and gaps. Count 5, spacing 8 and
        // sizes 10 and 20 give 20+32+40 = 92.
        coord!!.x = (maxSize + spacing * multiplier + minSize * multiplier).toInt()
        // This uses the overridable count, not options.count, and DotDrawer overrides it to return
        // maxSize.
        coord!!.y = this.count
        return coord
    }

    //get count by radius
    open val count: Int
        get() = options.getCustomRadius().toInt() + 1

    init {
        val type = options.animationType
        //animation types 4 and 5 blend colors
        if (type == 4 || type == 5) {
            // Other types leave evaluator null, and only types 4 and 5 read it.
            evaluator = ArgbEvaluator()
        }
    }

    /**
     * Class that need for get view coordinates.
     */
    inner class Coord {
        var x: Int = 0
        var y: Int = 0
    }
}
