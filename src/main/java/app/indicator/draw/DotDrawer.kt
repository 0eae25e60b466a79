/*
 * Paints every dot in the normal color, then overlays the selected dot in the way chosen by
 * options.animationType and options.progress. Positions use maxSize and minSize, which
 * AbstractDrawer sets only in getCoordinate, so that call must come before draw or y is 0. Types 4
 * and 5 rely on the evaluator that AbstractDrawer's init creates only for those two types.
 */
package app.indicator.draw

import android.graphics.Canvas
import android.graphics.RectF
import app.indicator.model.IndicatorConfig
import kotlin.math.max
import kotlin.math.min

class DotDrawer        //default constructor
    (options: IndicatorConfig) : AbstractDrawer(options), Drawer {

    private val rect = RectF()//rect instance for draw line indicator

    // getCoordinate puts this into coord.y: maxSize truncated, so 10.7 gives 10.
    override val count: Int
        get() = maxSize.toInt()

    override fun draw(canvas: Canvas) {
        val count = options.count
        //if count is only one, don't draw indicator
        if (count <= 1) {
            return
        }

        //set normal color
        paint.color = options!!.normalColor

        //default normal color parameters
        var y = (maxSize / 2).toFloat()
        var radius = (options.itemSize / 2).toFloat()
        var x = (options.itemSize + options.spacing).toFloat()

        //draw base for X count circles
        for (i in 0..<count) {
            // Dot i is centered at i * (itemSize + spacing) + maxSize / 2; with itemSize 8,
            // spacing 4 and maxSize 10, dot 2 sits at 29.
            canvas.drawCircle(x * i + y, y, radius, paint)
        }

        //set selected color
        paint.color = options.selectedColor

        //selected dot position
        val selectedDotPosition = options.currentPosition
        //current selected dot progress
        val progress = options.progress

        when (options.animationType) {
            // Slides the selected circle from the current dot toward the next one; after the last
            // dot the modulo makes the next dot 0, so the circle slides back left. With itemSize
            // 8, spacing 4, maxSize 10, position 1 and progress 0.5 it moves from 17 toward 29 and
            // is drawn at 23.
            0, 2 -> {
                y = (maxSize / 2).toFloat()
                x = (options.itemSize + options.spacing).toFloat()
                val currentYCoordinate = selectedDotPosition * x + y
                val nextXCoordinate = ((selectedDotPosition + 1) % options.count) * x + y


                //draw swap animation
                val differenceWidth = nextXCoordinate - currentYCoordinate

                val differenceWidthProgress = progress * differenceWidth
                radius = (options.selectedSize / 2).toFloat()

                val cx = currentYCoordinate + differenceWidthProgress

                canvas.drawCircle(cx, y, radius, paint)
            }

            // Worm shape: the right edge reaches the next dot during the first half of progress
            // and the left edge follows in the second half. With itemSize 8, spacing 4, maxSize 10
            // and position 0, progress 0.25 spans 1 to 15 and progress 0.75 spans 7 to 21.
            3 -> {
                val itemSize = (options.spacing + options.itemSize).toFloat()
                val y = (maxSize / 2).toFloat()
                val currentYCoordinate = selectedDotPosition * itemSize + y


                var firstXCoordinate = max(
                        2f * (progress - 0.5f) * itemSize,
                        0f
                ) + currentYCoordinate - options.itemSize / 2f

                //draw thin worm animation
                val secondXCoordinate = options.itemSize / 2f + (min(
                        2f * progress * itemSize,
                        itemSize
                ) + currentYCoordinate)

                rect[firstXCoordinate, 0f, secondXCoordinate] = options.itemSize.toFloat()

                canvas.drawRoundRect(rect, options.itemSize.toFloat(), options.itemSize.toFloat(), paint)
            }

            // The current dot shrinks from selectedSize to itemSize and fades to normalColor while
            // the next dot grows and takes on selectedColor; with selectedSize 10, itemSize 6 and
            // progress 0.5, both radii are 4.
            4 -> {
                y = (maxSize / 2).toFloat()
                x = (options.itemSize + options.spacing) * selectedDotPosition + y

                if (progress < 1) { //if current position not reach next position
                    paint.color = evaluator?.evaluate(progress, options.selectedColor, options.normalColor) as Int
                    radius = (options.selectedSize / 2).toFloat()
                    //make current indicator selected smaller
                    radius -= (options.selectedSize / 2 - options.itemSize / 2) * progress
                    canvas.drawCircle(x, y, radius, paint)
                }
                // After the last dot the growing circle is drawn on dot 0, and its radius goes
                // from minSize / 2 to maxSize / 2.
                if (selectedDotPosition == options.count - 1) { //if current position is last
                    paint.color = evaluator?.evaluate(progress, options.normalColor, options.selectedColor) as Int
                    //make next indicator selected bigger
                    canvas.drawCircle(
                            y, y,
                            (y - (minSize / 2).toFloat()) * progress + (minSize / 2).toFloat(),
                            paint
                    )
                } else { //current position is smaller than item count
                    if (progress > 0) { //if not at begin position
                        //calculate color

                        paint.color = evaluator?.evaluate(progress, options.normalColor, options.selectedColor) as Int
                        radius = (options.itemSize / 2).toFloat()
                        x = x + options.spacing + options.itemSize

                        //make next selected indicator bigger
                        radius += (options.selectedSize / 2 - options.itemSize / 2) * progress
                        canvas.drawCircle(x, y, radius, paint)
                    }
                }
            }

            // Colors swap without motion: the current dot keeps itemSize and fades from
            // selectedColor to normalColor, while the dot after it, or dot 0 after the last, is
            // drawn at selectedSize and fades the other way.
            5 -> {
                y = (maxSize / 2).toFloat()
                x = (options.itemSize + options.spacing) * selectedDotPosition + y

                //get interactive color
                paint.color = evaluator?.evaluate(progress, options.selectedColor, options.normalColor) as Int
                //draw static indicator (without animation)
                canvas.drawCircle(x, y, (options.itemSize / 2).toFloat(), paint)

                //get interactive color
                paint.color = evaluator?.evaluate(1 - progress, options.selectedColor, options.normalColor) as Int

                val nextDotPosition = selectedDotPosition
                //draw same next position indicators
                x = if (nextDotPosition == options.count - 1) {
                    y
                } else {
                    x + options.spacing + options.itemSize
                }
                canvas.drawCircle(x, y, (options.selectedSize / 2).toFloat(), paint)
            }

            else -> {}
        }
    }

}
