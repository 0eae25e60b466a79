/*
 * Small working replacement for DanmakuFlameMaster (bilibili), which no registry serves: draws each
 * danmaku through a view the app supplies (ViewCacheStuffer). Only the members the app calls, under
 * the shrunk names its files use.
 */
package o0.a.a.b.a.o;

import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.View;

import o0.a.a.b.a.b;

public abstract class k {

    /** a view that draws one danmaku (ViewHolder) */
    public abstract static class a {
        public final View view;

        public a(View view) {
            this.view = view;
        }

        /** binds the danmaku to the view */
        public abstract void a(b danmaku, o0.a.a.b.a.o.a.a_2 config, TextPaint paint);
    }

    private final SparseArray<a> holders = new SparseArray<>();

    /** view type of a danmaku */
    public abstract int f(int viewId, b danmaku);

    /** creates the view of a type */
    public abstract a g(int viewType);

    /** called when a danmaku's resources are prepared or released */
    public void d(b danmaku, boolean fromWorkerThread) {
    }

    public void clearCache() {
        holders.clear();
    }

    /** binds, measures and lays out the danmaku's view; returns it */
    public View measure(b danmaku, o0.a.a.b.a.o.a.a_2 config, TextPaint paint) {
        int type = f(0, danmaku);
        a holder = holders.get(type);
        if (holder == null) {
            holder = g(type);
            holders.put(type, holder);
        }
        d(danmaku, false);
        holder.a(danmaku, config, paint);
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        holder.view.measure(spec, spec);
        holder.view.layout(0, 0, holder.view.getMeasuredWidth(), holder.view.getMeasuredHeight());
        return holder.view;
    }

    /** draws the danmaku's view at the given place */
    public void draw(Canvas canvas, View view, float left, float top) {
        int save = canvas.save();
        canvas.translate(left, top);
        view.draw(canvas);
        canvas.restoreToCount(save);
    }
}
