/*
 * Draws expanding filled circles with a 2-pixel outline, centred horizontally and marginBottom
 * pixels above the bottom edge, each fading as it grows. While running is true, waveSpawner adds a
 * Wave at most once per spawnInterval and reposts itself; onDraw derives each wave's radius from
 * its age, drops waves older than duration, and redraws every 10 ms while any remain. Unless
 * setMaxRadius was called, maxRadius is half the smaller side.
 */
package com.seldatra.android.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import app.common.util.DensityUtil;

import com.seldatra.android.widget.dialog.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CircleWaveView extends View {
    /**
     * Wave lifetime in milliseconds, used both for radius growth and for removal in onDraw.
     */
    public long duration = 4000;

    // 生成波纹的默认时间间隔，单位：毫秒
    public int spawnInterval = 1000;
    // 上次生成波纹的时间
    public long lastWaveTime;

    // 每个波纹
    public class Wave {
        public long startTime = System.currentTimeMillis();

        public float getRadius() {

            // Radius grows linearly with age: with duration 4000, initialRadius 0 and maxRadius
            // 200, a wave 1000 ms old gives percent 0.25 and radius 50.
            float percent = (System.currentTimeMillis() - startTime) * 1f / duration;
            return initialRadius +
                    (maxRadius - initialRadius) * percent;
        }
    }

    // 波纹集合
    public List<Wave> waves = new ArrayList<>();

    //波纹的颜色
    public int backColor = 0;
    //边框颜色
    public int lineColor = 0;

    // 波纹生成器
    public Runnable waveSpawner = new Runnable() {
        @Override
        public void run() {
            if (running) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - lastWaveTime >= spawnInterval) {
                    Wave wave = new Wave();
                    waves.add(wave);
                    invalidate();
                    lastWaveTime = currentTimeMillis;
                }
                // Reposting only while running lets stop end the loop at its next run.
                postDelayed(waveSpawner, spawnInterval);
            }
        }
    };
    public Interpolator interpolator = new LinearInterpolator();
    // 画笔
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 是否在动画中
    public boolean running;
    // 最大半径
    public float maxRadius;
    public boolean maxRadiusSet;

    public float initialRadius;

    public int marginBottom = 0;

    public CircleWaveView(Context context) {
        this(context, null);
    }

    public CircleWaveView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CircleWaveView(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        // Without the attributes, the colours fall back to colour resources and the bottom margin
        // to 122 dp.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleWaveView);
        backColor = a.getColor(R.styleable.CircleWaveView_bg_color,ContextCompat.getColor(context, R.color.wgt_color_main_yellow));
        lineColor = a.getColor(R.styleable.CircleWaveView_bg_color,ContextCompat.getColor(context, R.color.wgt_color_gray_base));
        marginBottom = a.getDimensionPixelOffset(R.styleable.CircleWaveView_circle_margin_bottom,DensityUtil.dp2px(122));
        a.recycle();
    }

    /**
     * 停止波纹
     */
    public void stop() {
        running = false;
        // With running false and no waves left, onDraw draws nothing and posts no further redraw.
        waves.clear();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!running) {
            return;
        }

        Iterator<Wave> iterator = waves.iterator();
        while (iterator.hasNext()) {
            Wave wave = iterator.next();
            // 如果波纹透明度完全透明，则移除
            float radius = wave.getRadius();
            long elapsed = System.currentTimeMillis() - wave.startTime;
            // A wave is drawn only during its first duration ms and is removed on the first frame
            // after that.
            if (elapsed < duration) {
                // Resetting first clears the stroke style left from the previous wave's outline,
                // so this circle is filled.
                paint.reset();
                paint.setColor(backColor);
                // Alpha falls from 255 toward 0 as the radius nears maxRadius: with a linear
                // interpolator, radius 100 out of 0 to 200 gives 255 - 127.5, truncated to 127.
                paint.setAlpha((int) (255 - 255 * interpolator.getInterpolation(
                        (wave.getRadius() - initialRadius) / (maxRadius - initialRadius))));
                canvas.drawCircle(getWidth() / 2, getHeight() - marginBottom, radius, paint);

                paint.reset();
                paint.setColor(lineColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2);
                paint.setAntiAlias(true);
                canvas.drawCircle(getWidth() / 2, getHeight() - marginBottom, radius, paint);

            } else {
                iterator.remove();
            }
        }
        // Redraws stop once every wave has expired; the invalidate in waveSpawner starts them
        // again.
        if (waves.size() > 0) {
            postInvalidateDelayed(10);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!maxRadiusSet) {
            // Integer halves: a 301 by 500 view gives 150.
            maxRadius = Math.min(w / 2, h / 2);
        }
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInitialRadius(float initialRadius) {
        this.initialRadius = initialRadius;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        // Null falls back to linear so onDraw can always call the interpolator.
        if (this.interpolator == null) {
            this.interpolator = new LinearInterpolator();
        }
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        this.maxRadiusSet = true;
    }

    public void setMaxRadiusRate(float maxRadiusRate) {
    }

    public void setSpeed(int speed) {
        this.spawnInterval = speed;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setmLineColor(int mLineColor) {
        this.lineColor = mLineColor;
    }
}
