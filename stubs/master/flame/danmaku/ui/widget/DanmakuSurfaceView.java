/*
 * Small working replacement for DanmakuFlameMaster's DanmakuSurfaceView (bilibili), which no registry
 * serves: a surface that shows scrolling danmakus against a timer, drawn through the context's view
 * stuffer, with tap and long-press on a danmaku. Only the members the app calls, under the shrunk
 * names its files use.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import o0.a.a.a.j;
import o0.a.a.a.o;
import o0.a.a.b.a.b;

public class DanmakuSurfaceView extends SurfaceView implements o, SurfaceHolder.Callback, j.Renderer {

    /** draw handler, null until prepared and after release */
    public j d;
    /** view callback */
    public j.b a_4;
    /** draw through a cache */
    public boolean f;
    /** show frame rate */
    public boolean i;
    /** times of the last frames */
    public LinkedList<Long> l_2 = new LinkedList<>();

    private o.a clickListener;
    private boolean surfaceReady;
    private final GestureDetector gestures;

    public DanmakuSurfaceView(Context context) {
        this(context, null);
    }

    public DanmakuSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmakuSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getHolder().addCallback(this);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return clickListener != null;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                o0.a.a.b.a.o.f hit = hit(e.getX(), e.getY());
                boolean handled = hit.size() > 0 && clickListener.a(hit);
                return handled || clickListener.b(DanmakuSurfaceView.this);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                o0.a.a.b.a.o.f hit = hit(e.getX(), e.getY());
                if (hit.size() > 0) {
                    clickListener.c(hit);
                }
            }
        });
    }

    public void setCallback(j.b callback) {
        a_4 = callback;
        if (d != null) {
            d.g = callback;
        }
    }

    public void setOnDanmakuClickListener(o.a listener) {
        clickListener = listener;
        setClickable(listener != null);
    }

    /** creates the draw handler if there is none */
    public void g() {
        if (d == null) {
            // The draw handler runs on the main looper in this stub, so each frame is laid out and
            // drawn on the UI thread; DanmakuFlameMaster gives its draw handler the looper of a
            // handler thread of its own.
            d = new j(Looper.getMainLooper(), this);
            d.g = a_4;
        }
    }

    /** adds a danmaku */
    public void b(b danmaku) {
        if (d != null && d.b != null) {
            d.b.g(danmaku);
        }
    }

    /** whether the danmakus are prepared */
    public boolean e() {
        return d != null && d.d;
    }

    /** starts at a position in milliseconds */
    public void h(long position) {
        if (d == null) {
            return;
        }
        d.start(position);
    }

    /** starts at the beginning */
    public void i() {
        h(0L);
    }

    /** stops and releases the handler */
    public void j() {
        if (d != null) {
            d.quit();
            d = null;
        }
        clear();
    }

    @Override
    public long getCurrentTime() {
        return d != null ? d.h.a : 0L;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickListener != null && gestures.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    private o0.a.a.b.a.o.f hit(float x, float y) {
        o0.a.a.b.a.o.f result = new o0.a.a.b.a.o.f(0, false);
        if (d != null && d.b != null) {
            long now = getCurrentTime();
            for (b item : d.b.items()) {
                if (item.shown && item.isVisibleAt(now) && item.bounds.contains(x, y)) {
                    result.g(item);
                }
            }
        }
        return result;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
    }

    /**
     * This stub ignores the new surface size and instead reads getWidth and getHeight on each
     * frame, unlike DanmakuFlameMaster, which passes the new size to its draw handler.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    private void clear() {
        if (!surfaceReady) {
            return;
        }
        Canvas canvas = getHolder().lockCanvas();
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            getHolder().unlockCanvasAndPost(canvas);
        }
    }

    /** places the visible danmakus at the time and draws them */
    @Override
    public void render(j handler, long time) {
        if (handler.b == null || handler.a == null) {
            return;
        }
        List<b> visible = new ArrayList<>();
        for (b item : handler.b.items()) {
            if (item.isVisibleAt(time)) {
                visible.add(item);
            }
        }
        int width = getWidth();
        o0.a.a.b.a.o.d context = handler.a;
        o0.a.a.b.a.o.a displayer = context.i;
        int maxLines = context.maxLines(1);
        int lineHeight = 0;
        List<View> views = new ArrayList<>();
        for (b item : visible) {
            View view = null;
            if (displayer.stuffer != null) {
                displayer.c.c.setTextSize(item.e * displayer.scaleTextSize);
                view = displayer.stuffer.measure(item, displayer.c, displayer.c.c);
                lineHeight = Math.max(lineHeight, view.getMeasuredHeight() + displayer.c.y);
            }
            views.add(view);
        }
        if (lineHeight <= 0) {
            lineHeight = (int) (displayer.c.c.getTextSize() + displayer.c.y + 1);
        }
        int lines = Math.max(1, getHeight() / Math.max(1, lineHeight));
        if (maxLines > 0) {
            lines = Math.min(lines, maxLines);
        }
        long[] lineFreeAt = new long[lines];
        for (b item : visible) {
            if (item.line < 0) {
                int best = 0;
                for (int l = 1; l < lines; l++) {
                    if (lineFreeAt[l] < lineFreeAt[best]) {
                        best = l;
                    }
                }
                item.line = best;
            }
            int l = Math.min(item.line, lines - 1);
            lineFreeAt[l] = Math.max(lineFreeAt[l], item.a + item.h / 2);
        }
        Canvas canvas = surfaceReady ? getHolder().lockCanvas() : null;
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        for (int n = 0; n < visible.size(); n++) {
            b item = visible.get(n);
            View view = views.get(n);
            float itemWidth = view != null ? view.getMeasuredWidth()
                    : displayer.c.c.measureText(String.valueOf(item.c));
            float itemHeight = view != null ? view.getMeasuredHeight() : lineHeight;
            float progress = (time - item.a) / (float) Math.max(1L, item.h);
            float left = width - progress * (width + itemWidth);
            float top = Math.min(item.line, lines - 1) * lineHeight;
            item.bounds.set(left, top, left + itemWidth, top + itemHeight);
            if (canvas != null) {
                if (view != null) {
                    displayer.stuffer.draw(canvas, view, left, top);
                } else {
                    displayer.c.c.setColor(item.d);
                    canvas.drawText(String.valueOf(item.c), left, top - displayer.c.c.ascent(), displayer.c.c);
                }
            }
            if (!item.shown) {
                item.shown = true;
                if (handler.g != null) {
                    handler.g.e(item);
                }
            }
        }
        if (canvas != null) {
            getHolder().unlockCanvasAndPost(canvas);
        }
        l_2.add(time);
        if (l_2.size() > 50) {
            l_2.removeFirst();
        }
    }
}
