/*
 * Small working replacement for DanmakuFlameMaster (bilibili), which no registry serves: the handler
 * that prepares, times and draws the danmakus of a view (DrawHandler). Only the members the app
 * calls, under the shrunk names its files use.
 */
package o0.a.a.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import o0.a.a.b.a.d;
import o0.a.a.b.a.o.f;

public class j extends Handler {

    /** view callbacks (DrawHandler.Callback) */
    public interface b {
        /** a frame was drawn */
        void b();

        /** a danmaku was shown for the first time */
        void e(o0.a.a.b.a.b danmaku);

        /** the danmakus are prepared */
        void d();

        /** the timer moved */
        void g(d timer);
    }

    public static final int START = 1;
    public static final int UPDATE = 2;
    public static final int RESUME = 3;
    public static final int PREPARE = 5;
    public static final int QUIT = 6;
    public static final int PAUSE = 7;

    /** settings */
    public o0.a.a.b.a.o.d a;
    /** danmakus to draw */
    public f b;
    /** prepared */
    public boolean d;
    /** paused or not started */
    public boolean f = true;
    /** view callback */
    public b g;
    /** timer */
    public d h = new d();
    /** source */
    public o0.a.a.b.b.a i;
    /** idle */
    public boolean q;
    /** running (timer follows the clock) */
    public boolean z;

    private final Renderer renderer;
    private long baseTime;
    private long baseClock;

    /** draws one frame at the timer's time */
    public interface Renderer {
        void render(j handler, long time);
    }

    public j(Looper looper, Renderer renderer) {
        super(looper);
        this.renderer = renderer;
    }

    /** creates an empty danmaku list */
    public f c(Object unused) {
        return new f(0, a != null && a.e);
    }

    /** moves the timer to the clock */
    public void h(long clock) {
        if (z) {
            h.b(baseTime + (clock - baseClock));
            if (g != null) {
                g.g(h);
            }
        }
    }

    /** resumes after a pause */
    public void g() {
        removeMessages(PAUSE);
        sendEmptyMessage(RESUME);
    }

    /** starts at a position */
    public void start(long position) {
        removeMessages(PAUSE);
        obtainMessage(START, position).sendToTarget();
    }

    /** stops and drops everything */
    public void quit() {
        removeCallbacksAndMessages(null);
        z = false;
        f = true;
        d = false;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case PREPARE:
                if (b == null) {
                    b = c(null);
                }
                if (i != null) {
                    i.a = h;
                    if (a != null) {
                        i.f = a.i;
                    }
                    o0.a.a.b.a.j items = i.a();
                    if (items != null) {
                        for (o0.a.a.b.a.b item : items.items()) {
                            b.g(item);
                        }
                    }
                }
                d = true;
                if (g != null) {
                    g.d();
                }
                break;
            case START:
                baseTime = msg.obj instanceof Long ? (Long) msg.obj : 0L;
                h.b(baseTime);
                run();
                break;
            case RESUME:
                if (d && f) {
                    baseTime = h.a;
                    run();
                }
                break;
            case PAUSE:
                h(SystemClock.elapsedRealtime());
                removeMessages(UPDATE);
                z = false;
                f = true;
                break;
            case UPDATE:
                if (z) {
                    h(SystemClock.elapsedRealtime());
                    renderer.render(this, h.a);
                    if (g != null) {
                        g.b();
                    }
                    sendEmptyMessageDelayed(UPDATE, 16L);
                }
                break;
            case QUIT:
                quit();
                break;
            default:
                break;
        }
    }

    private void run() {
        baseClock = SystemClock.elapsedRealtime();
        z = true;
        f = false;
        q = false;
        removeMessages(UPDATE);
        sendEmptyMessage(UPDATE);
    }
}
