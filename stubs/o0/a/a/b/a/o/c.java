/*
 * Small working replacement for DanmakuFlameMaster (bilibili), which no registry serves: the danmaku
 * factory (DanmakuFactory). Only the members the app calls, under the shrunk names its files use.
 */
package o0.a.a.b.a.o;

import o0.a.a.b.a.b;

public class c {
    public static final long COMMON_DANMAKU_DURATION = 3800L;

    /** scroll duration */
    public g g = new g(COMMON_DANMAKU_DURATION);
    /** fixed (top/bottom) duration */
    public g h = new g(COMMON_DANMAKU_DURATION);
    /** context of the last created danmaku */
    public d j;

    /** creates a danmaku of the given type for the context */
    public b a(int type, d context) {
        if (context == null) {
            return null;
        }
        j = context;
        b danmaku = new b(type);
        danmaku.h = type == 1 ? g.c : h.c;
        danmaku.w = context.j;
        return danmaku;
    }

    /** recomputes the durations from their factors */
    public void b() {
        g.c = (long) (g.a * g.b);
        h.c = (long) (h.a * h.b);
    }
}
