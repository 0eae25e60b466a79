/*
 * Lays out and paints a row of indicator dots on one horizontal line, one per options.count,
 * placing or animating the selected dot from options.currentPosition, options.progress and
 * options.animationType. For each dot, draw computes its bounds into the shared rect, sets
 * paint.color, then calls drawShape, which subclasses override to paint rect. The base drawShape
 * only calls the empty drawBackground. When itemSize equals selectedSize and animationType is
 * non-zero, every dot is painted in normalColor first and the selected one is drawn over it.
 * Otherwise each dot is painted once, and dots after the selected one shift right by selectedSize
 * - itemSize.
 */
package app.indicator.draw

import android.graphics.Canvas
import android.graphics.RectF
import app.indicator.model.IndicatorConfig
import kotlin.math.max
import kotlin.math.min

internal open class IndicatorDrawer2(options: IndicatorConfig) : AbstractDrawer(options) {

    /**
     * Reused for every dot: draw sets it just before each drawShape call, so an override must read
     * it then rather than keep it.
     */
    var rect = RectF()  // 指示器图形的形状

    /**
     * Read from options on each access, so config changes show on the next draw.
     */
    private val itemSize: Float
        get() = options.itemSize

    private val selectedSize: Float
        get() = options.selectedSize

    override fun draw(canvas: Canvas) {

        val count = options.count

        // Zero or one dot draws nothing at all, not even the selected dot.
        if (count <= 1) {
            return
        }

        // With equal sizes the selected dot never changes width, so it can be an overlay on a full
        // row of normal dots.
        if (options.itemSize == options.selectedSize && options.animationType != 0) {

            for (i in 0 until count) {

                paint.color = options.normalColor

                // The rect runs from 0 to getCustomRadius() vertically, and that value is also
                // passed as both corner radii.
                val y2 = options.getCustomRadius()

                // Dot i starts at i * (spacing + selectedSize); with size 8 and spacing 8 the dots
                // start at 0, 16 and 32.
                val coordinateX = i * options.spacing + i * selectedSize

                val x1 = selectedSize - itemSize + coordinateX

                rect.set(x1, 0f, itemSize + x1, y2)

                drawShape(canvas, y2, y2)
            }

            // 绘制当前选择的
            paint.color = options.selectedColor

            // Only types 2, 3 and 5 add an overlay; any other non-zero type leaves just the normal
            // row.
            when (options.animationType) {

                // 随进度平移
                2 -> {

                    val currentPosition = options.currentPosition

                    val spacing = options.spacing

                    val y2 = options.getCustomRadius()

                    // Moves one dot pitch per unit of progress: spacing 8, size 8, position 1 and
                    // progress 0.5 give 8 + 16 = 24, halfway between dots 1 and 2.
                    val coordinateX = (spacing + selectedSize) * options.progress +
                            (currentPosition * spacing + currentPosition * selectedSize)

                    rect.set(coordinateX, 0f, selectedSize + coordinateX, y2)

                    drawShape(canvas, y2, y2)

                }

                // 随进度先伸长再收缩
                3 -> {

                    val y2 = options.getCustomRadius()

                    val progress = options.progress

                    val currentPosition = options.currentPosition

                    val distance = options.spacing + options.itemSize

                    // start is the centre of the current dot; up to progress 0.5 only the right
                    // edge moves, then the left edge follows. With distance 16, size 8 and
                    // position 0, progress 0.25 gives 0..16, 0.5 gives 0..24, 0.75 gives 8..24 and
                    // 1 gives 16..24, exactly the next dot.
                    val start = currentPosition * distance + selectedSize / 2

                    val x1 = max((progress - 0.5f) * distance * 2f, 0f) + start - options.itemSize / 2

                    val x2 = min(progress * distance * 2f, distance) + start

                    rect.set(x1, 0f, options.itemSize / 2 + x2, y2)

                    drawShape(canvas, y2, y2)

                }

                // 颜色渐变
                5 -> {

                    val currentPosition = options.currentPosition

                    val progress = options.progress

                    val selectedX1 = currentPosition * options.spacing + itemSize * currentPosition

                    // 绘制当前颜色
                    if (progress < 0.99) {

                        // Skipped from progress 0.99 on, leaving the normal dot beneath. The
                        // evaluator result is cast to Int, so evaluator must be non-null for this
                        // type.
                        paint.color = evaluator?.evaluate(progress, options.selectedColor, options.normalColor) as Int

                        rect.set(selectedX1, 0f, itemSize + selectedX1, options.getCustomRadius())

                        drawShape(canvas, options.getCustomRadius(), options.getCustomRadius())
                    }

                    // 绘制下一个颜色
                    val endPosition = if (currentPosition == options.count - 1) {
                        // On the last dot the incoming colour goes to the first dot at x 0, so the
                        // fade wraps around.
                        0f
                    } else {
                        selectedX1 + options.spacing + options.itemSize
                    }

                    // The next dot gets the mirrored weight 1 - progress, so it fades in as the
                    // current one fades out.
                    paint.color = evaluator?.evaluate(1 - progress, options.selectedColor, options.normalColor) as Int

                    rect.set(endPosition, 0f, itemSize + endPosition, options.getCustomRadius())

                    drawShape(canvas, options.getCustomRadius(), options.getCustomRadius())

                }

            }

        } else {

            // Each dot is painted once here, and only type 4 reads progress.
            for (i in 0 until count) {

                // Type 4 shrinks the current dot from selectedSize to itemSize while the next
                // grows the other way, each with a colour fade.
                if (options.animationType == 4) {

                    // 尺寸随进度渐变
                    val selectedColor = options.selectedColor

                    val spacing = options.spacing

                    val y2 = options.getCustomRadius()

                    val currentPosition = options.currentPosition

                    val normalWidth = options.itemSize

                    val selectedWidth = options.selectedSize

                    if (i < currentPosition) {

                        paint.color = options.normalColor

                        // When the last dot is current the first dot is growing, so earlier dots
                        // are pushed right by (selectedWidth - normalWidth) * progress.
                        val x1 = if (currentPosition == options.count - 1) {
                            (selectedWidth - normalWidth) * options.progress + (i * spacing + i * normalWidth)
                        } else {
                            i * spacing + i * normalWidth
                        }

                        rect.set(x1, 0f, normalWidth + x1, y2)

                        drawShape(canvas, y2, y2)

                    } else if (i == currentPosition) {

                        // 绘制当前颜色
                        paint.color = selectedColor

                        val progress = options.progress

                        if (currentPosition == options.count - 1) {

                            paint.color = evaluator?.evaluate(progress, selectedColor, options.normalColor) as Int

                            // The right edge stays at the row's end while the left edge moves
                            // right: with normal 8, selected 16, spacing 8 and count 3, x2 is 48
                            // and x1 goes from 32 to 40.
                            val x2 = (options.spacing + normalWidth) * (options.count - 1) + selectedWidth
                            val x1 = (selectedWidth - normalWidth) * progress + (x2 - selectedWidth)

                            rect.set(x1, 0f, x2, y2)

                            drawShape(canvas, y2, y2)

                        } else {

                            if (progress < 1) {

                                paint.color = evaluator?.evaluate(progress, selectedColor, options.normalColor) as Int

                                val x1 = i * spacing + i * normalWidth
                                // The right edge shrinks from x1 + selectedWidth to x1 +
                                // normalWidth; normal 8, selected 16 and progress 0.5 give 0..12.
                                val x2 = (1 - progress) * (selectedWidth - normalWidth) + (x1 + normalWidth)

                                rect.set(x1, 0f, x2, y2)

                                drawShape(canvas, y2, y2)

                            }

                        }

                        if (currentPosition == options.count - 1) {

                            if (progress > 0) {

                                paint.color = evaluator?.evaluate(1 - progress, selectedColor, options.normalColor) as Int

                                val x2 = (selectedWidth - normalWidth) * progress + normalWidth

                                rect.set(0f, 0f, x2, y2)

                                drawShape(canvas, y2, y2)
                            }

                        } else {

                            if (progress > 0) {

                                paint.color = evaluator?.evaluate(1 - progress, selectedColor, options.normalColor) as Int

                                // x2 is the next dot's right edge when the current dot is at full
                                // width; its left edge moves left as it grows. With i 0 and
                                // progress 0.5 the rect is 20..32, which keeps the 8 spacing after
                                // 0..12.
                                val x2 = spacing + selectedWidth + (i * spacing + i * normalWidth + normalWidth)

                                rect.set(x2 - normalWidth - (selectedWidth - normalWidth) * progress, 0f, x2, y2)

                                drawShape(canvas, y2, y2)

                            }

                        }

                    } else if (i != currentPosition + 1 || options.progress == 0f) {

                        // 下一个位置在进度不为0时不绘制
                        paint.color = options.normalColor

                        // Later dots sit as if the current dot were full width; the next dot is
                        // left out while progress is non-zero because the growing rect replaces
                        // it.
                        val x1 = selectedWidth - itemSize + (i * spacing + i * itemSize)

                        rect.set(x1, 0f, itemSize + x1, y2)

                        drawShape(canvas, y2, y2)

                    }

                } else {

                    // Used for type 0, and for any type but 4 when the sizes differ; progress is
                    // ignored.
                    val normalColor = options.normalColor

                    val spacing = options.spacing

                    val y2 = options.getCustomRadius()

                    val currentPosition = options.currentPosition

                    if (i < currentPosition) {

                        paint.color = normalColor

                        val x1 = i * spacing + i * itemSize

                        rect.set(x1, 0f, itemSize + x1, y2)

                        drawShape(canvas, y2, y2)

                    } else if (i == currentPosition) {

                        paint.color = options.selectedColor

                        val x1 = i * spacing + i * itemSize

                        // Same left edge but selectedSize wide: with itemSize 8, selectedSize 16
                        // and spacing 8, dot 1 spans 16..32.
                        rect.set(x1, 0f, selectedSize - itemSize + (x1 + itemSize), y2)

                        drawShape(canvas, y2, y2)

                    } else {

                        paint.color = normalColor

                        // The shift keeps the spacing after the wider dot, so dot 2 starts at 8 +
                        // 32 = 40.
                        val x1 = selectedSize - itemSize + (i * spacing + i * itemSize)

                        rect.set(x1, 0f, itemSize + x1, y2)

                        drawShape(canvas, y2, y2)

                    }

                }

            }

        }

    }

    /**
     * Called once per painted dot with rect and paint already set; the base version ignores rx and
     * ry.
     */
    open fun drawShape(canvas: Canvas, rx: Float, ry: Float) {
        drawBackground(canvas)
    }

    /**
     * Reached only through the base drawShape, so overrides that skip super never call it.
     */
    open fun drawBackground(canvas: Canvas) {

    }

}
