/*
 * Small working replacement for DanmakuFlameMaster (bilibili), which no registry serves: a danmaku
 * duration (Duration). Only the members the app calls, under the shrunk names its files use.
 */
package o0.a.a.b.a.o;

public class g {
    /** base duration in milliseconds */
    public long a;
    /** speed factor */
    public float b = 1.0f;
    /** duration in use: base times factor */
    public long c;

    public g(long base) {
        a = base;
        c = base;
    }
}
