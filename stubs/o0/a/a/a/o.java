/*
 * Small working replacement for DanmakuFlameMaster (bilibili), which no registry serves: the danmaku
 * view (IDanmakuView) and its click listener. Only the members the app calls, under the shrunk names
 * its files use.
 */
package o0.a.a.a;

import o0.a.a.b.a.j;

public interface o {

    /** click listener (OnDanmakuClickListener) */
    interface a {
        /** long press on danmakus */
        boolean c(j danmakus);

        /** tap on danmakus */
        boolean a(j danmakus);

        /** tap on the view where no danmaku is */
        boolean b(o view);
    }

    long getCurrentTime();
}
