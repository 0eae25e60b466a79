/*
 * Stand-in for the zhpan indicator library (com.github.zhpanvip:viewpagerindicator), which no registry
 * serves: one mark per page, the mark of the page in front wider and darker. Only the members the app's
 * banner (com.zhpan.bannerview.BannerViewPager) calls.
 */
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int pageSize;
    private int current;
    private float normalWidth;
    private float checkedWidth;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        normalWidth = 4 * density;
        checkedWidth = 8 * density;
    }

    public void setSliderWidth(float normalWidth, float checkedWidth) {
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
        requestLayout();
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        requestLayout();
    }

    public int getPageSize() {
        return pageSize;
    }

    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    public int getCurrentPosition() {
        return current;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = pageSize <= 0 ? 0 : (int) ((pageSize - 1) * normalWidth * 2 + checkedWidth);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) normalWidth, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = 0;
        float height = getHeight();
        for (int i = 0; i < pageSize; i++) {
            float w = i == current ? checkedWidth : normalWidth;
            // The colours are fixed in this stub. The library's indicator takes its colours from
            // setSliderColor.
            paint.setColor(i == current ? Color.DKGRAY : Color.LTGRAY);
            rect.set(left, 0, left + w, height);
            canvas.drawRoundRect(rect, height / 2, height / 2, paint);
            // In this stub the gap after each mark always equals the normal width. The library
            // sets the gap with setSliderGap.
            left += w + normalWidth;
        }
    }
}
