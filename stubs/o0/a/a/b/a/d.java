/*
 * Small working replacement for DanmakuFlameMaster (bilibili), which no registry serves: the danmaku
 * timer (DanmakuTimer). Only the members the app calls, under the shrunk names its files use.
 */
package o0.a.a.b.a;

public class d {
    /** current time in milliseconds */
    public long a;

    public d() {
    }

    public d(long time) {
        a = time;
    }

    /** moves the timer to the given time and returns the step */
    public long b(long time) {
        long step = time - a;
        a = time;
        return step;
    }
}
