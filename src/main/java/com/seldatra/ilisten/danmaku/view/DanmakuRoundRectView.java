/*
 * Draws one danmaku as a pill: a filled rounded rectangle whose corner radius is half its height,
 * an optional VIP tag bitmap, the main text in white and, when praiseNumber is positive, a praise
 * icon followed by the count. onMeasure derives all the geometry (textBounds, textLeft, iconX,
 * praiseTextX, bounds, viewHeight) from the current text and praiseNumber, and onDraw only reads
 * those fields. A new text or count therefore changes the layout only after the next measure pass.
 * initViews loads and scales both bitmaps, detaching drops them, and attaching reloads them when
 * they are missing.
 */
package com.seldatra.ilisten.danmaku.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.seldatra.ilisten.danmaku.R;

import app.common.util.DensityUtil;

/**
 * Rounded rect view used to show a danmaku
 */
public class DanmakuRoundRectView extends View {
    /**
     * Shared by onMeasure and onDraw; each step resets it first, so no color or text size carries
     * over from the step before.
     */
    public Paint paint = new Paint();
    public int paddingLeft;
    public int paddingRight;
    /**
     * The pill rectangle, set in onMeasure: it starts at textLeft horizontally and at vPadding
     * vertically, and is 28dp tall.
     */
    public RectF bounds = new RectF();
    /**
     * Tight bounds of the main text relative to its baseline, so top is negative; onDraw uses
     * their vertical midpoint to center the text.
     */
    public Rect textBounds = new Rect();
    public Rect praiseTextBounds = new Rect();
    public int textWidth;
    public int textSize;
    public float textLeft;
    /**
     * Right end of the text part of the pill, where the praise icon starts.
     */
    public float iconX;
    public int iconSize;
    public int praiseTextSize;
    public int praiseTextX;
    public float viewHeight;
    public Bitmap vipTagIcon;
    public Bitmap praiseIcon;

    public boolean isVip = false;
    public int praiseNumber = 0;
    public int bgColor = Color.BLACK;

    public String text = "\u6211\u4eec\u7684\u5171\u540c\u68a6\u60f3\u662f\u4ec0\u4e48,\u8ba9\u6210\u957f\u66f4\u81ea\u7531";

    public DanmakuRoundRectView(Context context) {
        super(context);

        initViews();
    }

    /**
     * Converts sizes from sp/dp to pixels and scales the VIP tag to a 14dp square and the praise
     * icon to a 24dp square; both drawables must be BitmapDrawables or the casts throw
     * ClassCastException.
     */
    public final void initViews() {
        textSize = DensityUtil.sp2px(16);
        praiseTextSize = DensityUtil.sp2px(14);
        iconSize = DensityUtil.dp2px(14);
        int praiseIconSize = DensityUtil.dp2px(24);
        paddingLeft = DensityUtil.dp2px(8);
        paddingRight = DensityUtil.dp2px(8);
        Bitmap b = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_vip_tag)).getBitmap();
        vipTagIcon = Bitmap.createScaledBitmap(b, iconSize, iconSize, true);
        b = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_dmk_zan)).getBitmap();
        praiseIcon = Bitmap.createScaledBitmap(b, praiseIconSize, praiseIconSize, true);

        Log.d("praise", "width:" + praiseIcon.getWidth() + ",height:" + praiseIcon.getHeight() + ", iconSize:" + iconSize);
    }

    public DanmakuRoundRectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public DanmakuRoundRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    /**
     * Detaching clears both bitmaps together, so checking praiseIcon alone tells whether they must
     * be reloaded.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null == praiseIcon) {
            initViews();
        }
    }

    @Override
    public void onDetachedFromWindow() {

        super.onDetachedFromWindow();
        if (null != praiseIcon) {
            praiseIcon = null;
            vipTagIcon = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //draw round rect
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        // A radius of half the height turns the short sides into semicircles; with viewHeight 28dp
        // the radius is 14dp.
        canvas.drawRoundRect(bounds, (float) (viewHeight / 2), (float) (viewHeight / 2), paint);

        //draw vip tag
        if (isVip) {
            if (vipTagIcon != null) {
                paint.reset();
                paint.setFlags(Paint.ANTI_ALIAS_FLAG);
                // Drawn at the view origin, so the 14dp tag overlaps the pill's upper-left end,
                // which starts at textLeft (8dp) and vPadding (4dp).
                canvas.drawBitmap(vipTagIcon, 0, 0, paint);
            }
        }

        //draw main text
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        float textStartX = textLeft + paddingLeft;
        // Puts the glyphs' midpoint on the pill's center: with viewHeight 56, bounds.top 8 and
        // textBounds top -30 and bottom 6, the midpoint is -12, so the baseline is 28 + 12 + 8 =
        // 48 and the glyphs span 18 to 54 around the center at 36.
        float textStartY = viewHeight / 2
                - (float) (((textBounds.top) + textBounds.bottom) / 2.0) + bounds.top;

        canvas.drawText(text, textStartX, textStartY, paint);

        //draw praise icon and number
        if (praiseNumber > 0) {
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            // Centers the icon vertically in the pill; this reads praiseIcon, so it relies on
            // initViews having loaded it.
            float iconStartY = (float) ((viewHeight - praiseIcon.getHeight()) / 2.0 + bounds.top);

            canvas.drawBitmap(praiseIcon, iconX, iconStartY, paint);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(praiseTextSize);
            // Uses the main text's bounds, so the count sits on the same baseline as the main
            // text.
            float praiseStartY = viewHeight / 2
                    - (float) (((textBounds.top) + textBounds.bottom) / 2.0) + bounds.top;

            canvas.drawText(praiseNumber + "", praiseTextX, praiseStartY, paint);
        }

    }

    /**
     * The measure specs are not consulted: the width follows the text and praise content, and the
     * height is a fixed 28dp pill plus 4dp of top padding.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int vPadding = DensityUtil.dp2px(4);
        int measureWidth;
        int measureHeight;
        paint.reset();
        paint.setTextSize(textSize);
        paint.getTextBounds(text, 0, text.length(), textBounds);
        textWidth = textBounds.right - textBounds.left;
        int textHeight = textBounds.bottom - textBounds.top;

        textLeft = DensityUtil.dp2px(8);
        iconX = textLeft + textWidth + paddingLeft + paddingRight;

        // Also adds getLeft(), the view's current left position in its parent.
        measureWidth = (int) (0 + getLeft() + iconX);
        measureHeight = DensityUtil.dp2px(28) + vPadding + 0;

        bounds.left = textLeft;
        bounds.right = textLeft + textWidth + paddingLeft + paddingRight;

        // Widens both the view and the pill by the icon plus a 2dp gap, places the count there,
        // then adds the count's width plus 8dp; with measureWidth 200px, a 72px icon and a 6px
        // gap, the count starts at 278px.
        if (praiseNumber > 0) {
            measureWidth += (praiseIcon.getWidth() + DensityUtil.dp2px(2));
            praiseTextX = measureWidth;
            bounds.right += (praiseIcon.getWidth() + DensityUtil.dp2px(2));
            paint.setTextSize(praiseTextSize);
            paint.getTextBounds(praiseNumber + "", 0, (praiseNumber + "").length(), praiseTextBounds);
            measureWidth += (praiseTextBounds.right - praiseTextBounds.left) + DensityUtil.dp2px(8);
            bounds.right += (praiseTextBounds.right - praiseTextBounds.left) + DensityUtil.dp2px(8);
        }

        bounds.top = vPadding;
        bounds.bottom = bounds.top + DensityUtil.dp2px(28);
        viewHeight = bounds.bottom - bounds.top;
        setMeasuredDimension(measureWidth, measureHeight);
    }

    /**
     * Only stores the value; the bounds and widths are recomputed in the next onMeasure.
     */
    public void setText(String text) {
        this.text = text;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public void setPraiseNumber(int number) {
        this.praiseNumber = number;
    }

    public void setBgColor(int color) {
        this.bgColor = color;
    }

}
